/*
 * Counts down for period milliseconds and, on each tick every unit milliseconds, has the service
 * broadcast an intent with the action fromPullService; the broadcasts stop at the finish.
 */
package masterapp.developer.com.newsplaza;

import android.content.Intent;
import android.os.CountDownTimer;

class ServicePingTimer extends CountDownTimer {

    final PullService service;

    ServicePingTimer(PullService service, long period, long unit) {
        super(period,unit);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // broadcast on every tick
        service.sendBroadcast(new Intent("fromPullService"));
    }

    @Override
    public void onFinish() {
        // nothing to do
    }
}
