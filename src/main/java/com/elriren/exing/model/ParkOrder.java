/*
 * Serializable holder for a parking order: its own id and a transaction id, both kept as strings.
 */
package com.elriren.exing.model;

import java.io.Serializable;

public class ParkOrder implements Serializable {
    private String id;
    private String transactionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
