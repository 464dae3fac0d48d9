/*
 * Holds one branch record as plain fields, each with a getter and setter and no logic or
 * validation. Names mix snake case and camel case, so any serializer that maps fields or accessors
 * by name must match them exactly as written. Wrapper types such as Integer and Double mean every
 * numeric field is null until it is set.
 */
package com.pritaza.msdelivery.entity;

import java.util.Date;

public class Branch {
    /**
     * createTime and createTimeStr are set independently; nothing here keeps the string in step
     * with the Date.
     */
    private Date createTime;
    private Integer orgId;
    private String createTimeStr;
    private String branch_alias;
    private String branch_desc;
    /**
     * branch_id is an Integer while parent_branch_id is a String, so comparing a parent reference
     * with an id needs a conversion first.
     */
    private Integer branch_id;
    /**
     * latitude and longitude are nullable Doubles; code that places the branch on a map must
     * handle a missing coordinate.
     */
    private Double latitude;
    private String branch_name;
    private Double longitude;
    /**
     * is_station and is_transfer_point are Integer values rather than booleans, so callers compare
     * numbers and must handle null.
     */
    private Integer is_station;
    private Integer is_transfer_point;
    private String parent_branch_id;
    private String tree;
    private String parent_branch_name;

    public String getBranch_alias() {
        return branch_alias;
    }

    public String getBranch_desc() {
        return branch_desc;
    }

    public Integer getBranch_id() {
        return branch_id;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public Integer getIs_station() {
        return is_station;
    }

    public Integer getIs_transfer_point() {
        return is_transfer_point;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public String getParent_branch_id() {
        return parent_branch_id;
    }

    public String getParent_branch_name() {
        return parent_branch_name;
    }

    public String getTree() {
        return tree;
    }

    public void setBranch_alias(String branch_alias) {
        this.branch_alias = branch_alias;
    }

    public void setBranch_desc(String branch_desc) {
        this.branch_desc = branch_desc;
    }

    public void setBranch_id(Integer branch_id) {
        this.branch_id = branch_id;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setIs_station(Integer is_station) {
        this.is_station = is_station;
    }

    public void setIs_transfer_point(Integer is_transfer_point) {
        this.is_transfer_point = is_transfer_point;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setParent_branch_id(String parent_branch_id) {
        this.parent_branch_id = parent_branch_id;
    }

    public void setParent_branch_name(String parent_branch_name) {
        this.parent_branch_name = parent_branch_name;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }
}
