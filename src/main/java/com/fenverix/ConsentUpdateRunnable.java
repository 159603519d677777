/*
 * Applies the consent carried by a request to the service's measurement instance. Before that, it
 * makes sure the instance is initialized, its settings validate and pending work is flushed. The
 * package's previous consent is read before the new one is stored, and app metadata is persisted
 * only when the two differ.
 */
package com.fenverix;

import com.google.android.gms.measurement.internal.zzq;

public final class ConsentUpdateRunnable implements Runnable {
   public ConsentUpdateRunnable(MeasurementService service, zzq request) {
      this.service = service;
      this.request = request;
   }

   @Override
   public final void run() {
      MeasurementService.getAppMeasurement(this.service).ensureInitialized();
      AppMeasurementInstance measurement = MeasurementService.getAppMeasurement(this.service);
      zzq request = this.request;
      measurement.getSettings().validate();
      measurement.flush();
      Preconditions3.markPackage(request.kKndU7Xp0i);
      ConsentSettings newConsent = ConsentSettings.of(request.jFsDustofY);
      ConsentSettings oldConsent = measurement.getConsent(request.kKndU7Xp0i);
      measurement.getLogger().getDebugLogger().log("Setting consent, package, consent", request.kKndU7Xp0i, newConsent);
      measurement.setConsent(request.kKndU7Xp0i, newConsent);
      if (newConsent.differs(oldConsent)) {
         measurement.persistAppMetadata(request);
      }

   }

   public final zzq request;
   public final MeasurementService service;
}
