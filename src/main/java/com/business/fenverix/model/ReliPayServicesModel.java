/*
 * Pairs a service name with two int values, an image value and an id, all fixed by the
 * constructor. The fields are public, and no setters exist.
 */
package com.business.fenverix.model;

public class ReliPayServicesModel {
    public String serviceName;
    public int serviceImage;

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServiceImage() {
        return serviceImage;
    }

    public int serviceId;

    public ReliPayServicesModel(String serviceName, int serviceImage, int serviceId) {
        this.serviceName = serviceName;
        this.serviceImage = serviceImage;
        this.serviceId = serviceId;
    }


}
