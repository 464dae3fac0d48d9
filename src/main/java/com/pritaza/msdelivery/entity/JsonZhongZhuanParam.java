/*
 * Extends the JsonParam request fields with a transfer point id, carried as a string.
 */
package com.pritaza.msdelivery.entity;

public class JsonZhongZhuanParam extends JsonParam {
    private String transferPointId;

    public String getTransferPointId() {
        return transferPointId;
    }

    public void setTransferPointId(String transferPointId) {
        this.transferPointId = transferPointId;
    }
}
