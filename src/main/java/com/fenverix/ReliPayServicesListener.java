/*
 * Callback pair that receives a ReliPayServicesModel on service success or failure.
 */
package com.fenverix;

import com.business.fenverix.model.ReliPayServicesModel;

public interface ReliPayServicesListener {
    void onServiceSuccess(ReliPayServicesModel response);
    void onServiceFailure(ReliPayServicesModel errorResponse);
}
