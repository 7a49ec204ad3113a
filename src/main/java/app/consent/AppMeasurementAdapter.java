/*
 * Adapts a zzff object to the zzlx interface by forwarding every call to it. Each method passes
 * its arguments through unchanged and returns the delegate's result. The method names on the two
 * sides do not line up, so zzg calls zzi, zzh calls zzm and so on. The adapter keeps no state
 * beyond the delegate, so any call order or threading rules are those of zzff.
 */
package app.consent;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzkc;
import com.google.android.gms.measurement.internal.zzlx;

import java.util.List;
import java.util.Map;

public final class AppMeasurementAdapter implements zzlx {
    /**
     * Set once by the constructor and never checked for null, so a null delegate makes the first
     * forwarded call throw NullPointerException.
     */
    public final zzff delegate;

    public AppMeasurementAdapter(zzff delegate) {
        this.delegate = delegate;
    }

    public int zza(String value) {
        return this.delegate.zza(value);
    }

    public long zzb() {
        return this.delegate.zzb();
    }

    public Object zzg(int index) {
        return this.delegate.zzi(index);
    }

    public String zzh() {
        return this.delegate.zzm();
    }

    public String zzi() {
        return this.delegate.zzn();
    }

    public String zzj() {
        return this.delegate.zzo();
    }

    public String zzk() {
        return this.delegate.zzp();
    }

    /**
     * Arguments keep their order when forwarded, so first and second reach zzq in the same
     * positions.
     */
    public List zzm(String first, String second) {
        return this.delegate.zzq(first, second);
    }

    public Map zzo(String first, String second, boolean flag) {
        return this.delegate.zzr(first, second, flag);
    }

    public void zzp(String value) {
        this.delegate.zzv(value);
    }

    public void zzq(String first, String second, Bundle bundle) {
        this.delegate.zzw(first, second, bundle);
    }

    public void zzr(String value) {
        this.delegate.zzx(value);
    }

    public void zzs(String first, String second, Bundle bundle) {
        this.delegate.zzz(first, second, bundle);
    }

    public void zzt(String first, String second, Bundle bundle, long value) {
        this.delegate.zzA(first, second, bundle, value);
    }

    public void zzu(zzkc callback) {
        this.delegate.zzC(callback);
    }

    public void zzv(Bundle bundle) {
        this.delegate.zzF(bundle);
    }

    public void zzw(zzkb handler) {
        this.delegate.zzK(handler);
    }

    public void zzx(zzkc callback) {
        this.delegate.zzQ(callback);
    }
}
