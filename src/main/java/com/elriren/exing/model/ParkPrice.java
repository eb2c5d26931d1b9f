/*
 * Serializable value object for one parking fee result: park id and name, car number, free
 * minutes, total fee and entry time, plus a history fee and history entry time, with an invoice
 * flag and an isQuery string. Every field is read and written only through plain getters and
 * setters, with no checks.
 */
package com.elriren.exing.model;

import java.io.Serializable;

public class ParkPrice implements Serializable{
	private String parkId;
	private String carNumber;
	private String freeMinute;
	/**
	 * Boxed Double, so the fee is null until set, and unboxing an unset value throws
	 * NullPointerException.
	 */
	private Double totalFee;
	private String isQuery;
	private String parkName;
	/**
	 * Primitive, so it defaults to false. Its accessors are isInvoice and setInvoice, which
	 * JavaBeans tools read as a property named invoice.
	 */
	private boolean isInvoice;
	private String enterTime;
	/**
	 * Also boxed, so it is null until set, the same as totalFee.
	 */
	private Double historyTotalFee;
	private String historyEnterTime;

	public String getHistoryEnterTime() {
		return historyEnterTime;
	}

	public void setHistoryEnterTime(String historyEnterTime) {
		this.historyEnterTime = historyEnterTime;
	}

	public Double getHistoryTotalFee() {
		return historyTotalFee;
	}

	public void setHistoryTotalFee(Double historyTotalFee) {
		this.historyTotalFee = historyTotalFee;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public boolean isInvoice() {
		return isInvoice;
	}

	public void setInvoice(boolean invoice) {
		isInvoice = invoice;
	}

	public String getFreeMinute() {
		return freeMinute;
	}

	public void setFreeMinute(String freeMinute) {
		this.freeMinute = freeMinute;
	}

	public String getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public String getParkId() {
		return parkId;
	}
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public Double getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(Double totalFee) {
		this.totalFee = totalFee;
	}
	public String getIsQuery() {
		return isQuery;
	}
	public void setIsQuery(String isQuery) {
		this.isQuery = isQuery;
	}
	

	

}
