/*
 * Lookup interface that maps an instance name to a barcode Decoder.
 */
package com.fenverix;

import com.journeyapps.barcodescanner.Decoder;

public interface StringResolver {
  Decoder resolve(String instanceName);
}
