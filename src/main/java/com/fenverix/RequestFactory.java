/*
 * Builds a Request by passing the URL and the parameter map to its constructor.
 */
package com.fenverix;

import java.util.Map;

public class RequestFactory {

    public Request createRequest(String url,Map<String,String> params){
        Request request = new Request(url,params);

        return request;
    }
}
