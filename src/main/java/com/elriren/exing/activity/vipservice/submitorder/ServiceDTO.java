/*
 * Describes one VIP service offered at a station: id, station, name, type, price, status, points,
 * and a DicService holding its description and pictures. The nested class is Serializable too, so
 * a whole ServiceDTO, pictures included, can pass through Java serialization.
 */
package com.elriren.exing.activity.vipservice.submitorder;

import com.elriren.exing.activity.vipservice.ServiceMaterials;

import java.io.Serializable;
import java.util.List;

/**
 * 车站的一项贵宾服务
 */
public class ServiceDTO implements Serializable {
    private String id;
    private String station;
    private String serviceName;
    private String serviceType;
    /**
     * Price is kept as text; turning it into a number is left to whatever reads it.
     */
    private String price;
    private String status;
    /**
     * A boxed Integer that may be null when no points apply, so check it before unboxing.
     */
    private Integer score;
    private DicService dicService;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public DicService getDicService() {
        return dicService;
    }

    public void setDicService(DicService dicService) {
        this.dicService = dicService;
    }

    /**
     * 服务字典：介绍与图片
     */
    public static class DicService implements Serializable {
        /**
         * DicService is static nested, so it exists without an enclosing ServiceDTO. Its picture
         * list may be null if never set.
         */
        private String description;
        private List<ServiceMaterials> serviceMaterials;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<ServiceMaterials> getServiceMaterials() {
            return serviceMaterials;
        }

        public void setServiceMaterials(List<ServiceMaterials> serviceMaterials) {
            this.serviceMaterials = serviceMaterials;
        }
    }
}
