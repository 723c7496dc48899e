package com.pellaro.dclist;

/**
 * A restaurant (POS) order kept on the device until it is synced: the table it belongs to and the
 * order as WebServices.saveOrder sends it.
 */
public class SavedOrder {

    private String tableId;

    private String data;

    public String getTableId() {
        return tableId;
    }

    public String getData() {
        return data;
    }
}
