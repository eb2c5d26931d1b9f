/*
 * Holds one goods record as plain string fields plus three nested objects, with a getter and
 * setter for each and no other logic. Every value stays a String, including dates, shelf life and
 * weight, so parsing and unit handling fall to callers. Because it implements Serializable, it can
 * travel inside a Bundle extra with an order that contains it; any non-null nested object must
 * then be Serializable too, or writing it fails with NotSerializableException. Setters store
 * exactly what they are given, with no checks for null, blank or duplicate values.
 */
package com.elriren.exing.activity.user.order.goods;

import java.io.Serializable;
import java.util.List;

/*goods*/

public class DicGoods implements Serializable {

    private String id;
    private String goodsName;
    private String goodsCode;
    /**
     * Class id kept apart from the dicGoodsClass object below; setting one never updates the
     * other, so callers must keep the two consistent.
     */
    private String goodsclassId;
    /**
     * Same pairing as goodsclassId: merchantId and dicMearchant are set independently of each
     * other.
     */
    private String merchantId;
    private String dpicture;
    private String thumPic;
    private String dthumPic;
    private String description;
    private String burdenInfo;
    private String enterpriseInfo;
    private String storeType;
    private String packageType;
    private String brand;
    /**
     * Shelf life is split into an amount here and its unit in qualityUnit; reading one without the
     * other loses meaning, and no conversion is done.
     */
    private String qualityDay;
    private String qualityUnit;
    /**
     * Net weight follows the same pattern: the amount is here and its unit is in netheavyUnit, and
     * both stay unparsed strings.
     */
    private String netheavy;
    private String netheavyUnit;
    private String barcode;
    private String unit;
    private String status;
    private String userId;
    /**
     * Stored as received, with no date format enforced, so sorting or comparing by time needs
     * parsing by the caller.
     */
    private String createTime;
    private DicGoodsClass dicGoodsClass;
    private DicMearchantdDTO dicMearchant;
    /**
     * Stays null until setDicGoodsLimits is called; there is no empty-list default, unlike the
     * lazy list getters in the order screens.
     */
    private List<DicGoodsLimit> dicGoodsLimits;

    public DicGoodsClass getDicGoodsClass() {
        return dicGoodsClass;
    }

    public void setDicGoodsClass(DicGoodsClass dicGoodsClass) {
        this.dicGoodsClass = dicGoodsClass;
    }

    public DicMearchantdDTO getDicMearchant() {
        return dicMearchant;
    }

    public void setDicMearchant(DicMearchantdDTO dicMearchant) {
        this.dicMearchant = dicMearchant;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's limits.
     */
    public List<DicGoodsLimit> getDicGoodsLimits() {
        return dicGoodsLimits;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that list show up here.
     */
    public void setDicGoodsLimits(List<DicGoodsLimit> dicGoodsLimits) {
        this.dicGoodsLimits = dicGoodsLimits;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsclassId() {
        return goodsclassId;
    }

    public void setGoodsclassId(String goodsclassId) {
        this.goodsclassId = goodsclassId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getDpicture() {
        return dpicture;
    }

    public void setDpicture(String dpicture) {
        this.dpicture = dpicture;
    }

    public String getThumPic() {
        return thumPic;
    }

    public void setThumPic(String thumPic) {
        this.thumPic = thumPic;
    }

    public String getDthumPic() {
        return dthumPic;
    }

    public void setDthumPic(String dthumPic) {
        this.dthumPic = dthumPic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBurdenInfo() {
        return burdenInfo;
    }

    public void setBurdenInfo(String burdenInfo) {
        this.burdenInfo = burdenInfo;
    }

    public String getEnterpriseInfo() {
        return enterpriseInfo;
    }

    public void setEnterpriseInfo(String enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getQualityDay() {
        return qualityDay;
    }

    public void setQualityDay(String qualityDay) {
        this.qualityDay = qualityDay;
    }

    public String getQualityUnit() {
        return qualityUnit;
    }

    public void setQualityUnit(String qualityUnit) {
        this.qualityUnit = qualityUnit;
    }

    public String getNetheavy() {
        return netheavy;
    }

    public void setNetheavy(String netheavy) {
        this.netheavy = netheavy;
    }

    public String getNetheavyUnit() {
        return netheavyUnit;
    }

    public void setNetheavyUnit(String netheavyUnit) {
        this.netheavyUnit = netheavyUnit;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
