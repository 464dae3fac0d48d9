/*
 * One city entry that holds only its name, read by getName.
 */
package com.pritaza.msdelivery.entity;

/**
 * 城市列表中的一项，来自 assets/cityjson.json 数组的元素，如 {"name":"北京市"}。
 */
public class City {
    private String name;

    public String getName() {
        return name;
    }
}
