package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzl;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.Weather_Utils.GD_LoadWeather;

import app.media2.ar0;
import app.media2.at1;
import app.media2.ce1;
import app.media2.d51;
import app.media2.di0;
import app.media2.gh_2;
import app.media2.lc2;
import app.media2.mc1;
import app.media2.mq0;
import app.media2.oa2;
import app.media2.oe1;
import app.media2.qb2;
import app.media2.qh_2;
import app.media2.ry;
import app.media2.t51;
import app.media2.tq0;
import app.media2.v90;
import app.media2.vv0;
import app.media2.wd0;
import app.media2.z41;

import app.dragdrop.HomeScreenView;

import java.util.concurrent.Future;

import location.LocationResultListener;

import o7.m_2;
import o7.o0_2;

/**
 * One class serves many callback interfaces. The value of type, and which interface method is
 * called, decide what target must be; a mismatch throws ClassCastException.
 */
public final class MultiCallback implements zzl, at1, d51, mc1, t51, o0_2, LocationResultListener, wj.a_2 {
	public final int type;
	public final Object target;

	public MultiCallback(Object instance, int type) {
		this.type = type;
		this.target = instance;
	}

	@Override
	public void a(Object result) {
		// Type 2 expects a vv0 target, type 3 a z41, and every other type a ce1 session holder.
		switch (this.type) {
			case 2:
				oe1 ad = (oe1)result;
				((vv0) this.target).c.P(ad);
				break;
			case 3:
				// Holding the target's lock keeps the field update and a() together, and zza waits
				// on this same lock.
				synchronized (((z41) this.target)) {
					((z41) this.target).e = ((wd0) result).f;
					((wd0) result).a();
				}
				break;
			default:
				setSession(result);
				break;
		}
	}

	@Override
	public void onResult(String[] result) {
		// A null result is ignored. Index 0 is latitude and index 1 is longitude, matching the
		// stored fallback.
		if(result != null) {
			Context context = ((HomeScreenView) this.target).getContext();
			String[] arrayLocation = result;
			String loc = Make_Other.getCityName(context, arrayLocation[0], arrayLocation[1]);
			Preferences.setLocation(context, arrayLocation[0], arrayLocation[1]);
			GD_LoadWeather.getWeather(context, arrayLocation[0], arrayLocation[1], loc, null);
		}
	}

	@Override
	public void onShowError() {
		Context context = ((HomeScreenView) this.target).getContext();
		// Fall back to the last stored location
		String[] arrayLocation = {context.getSharedPreferences("sharedpreferences", 0).getString("location_lat", ""),
				context.getSharedPreferences("sharedpreferences", 0).getString("location_lon", "")};
		String loc = Make_Other.getCityName(context, arrayLocation[0], arrayLocation[1]);
		GD_LoadWeather.getWeather(context, arrayLocation[0], arrayLocation[1], loc, null);
	}

	@Override
	public boolean e() {
		ScrollView view = (ScrollView) this.target;
		// True when the view is already at the top and cannot scroll up.
		return !view.canScrollVertically(-1);
	}

	@Override
	public boolean c() {
		ScrollView view = (ScrollView) this.target;
		// True when the view is already at the bottom and cannot scroll down.
		return !view.canScrollVertically(1);
	}

	@Override
	public View getView() {
		return (ScrollView) this.target;
	}

	@Override
	public void k(Throwable throwable) {
		//NOP
	}

	@Override
	public void zza() {
		switch (this.type) {
			case 3:
				// Type 3 only takes and releases the lock, so it waits for any update still
				// running in a().
				synchronized (((z41) this.target)) {
					return;
				}
			default:
				clearSession();
		}
	}

	@Override
	public void zza_2(Object result) {
		try {
			switch (this.type) {
				case 4:
					zze event = (zze) this.target;
					((ry) result).R1(event);
					break;
				case 6:
					qb2 ad = (qb2) this.target;
					v90 callback = (v90) result;
					int i = oa2.V;
					boolean isNonPersonalizedAd = ad.l;
					callback.v(ad.e, isNonPersonalizedAd);
					break;
				default:
					tq0 ad1 = (tq0) this.target;
					((v90) result).e(ad1);
					break;
			}
		} catch (Throwable thrown) {
			// Checked throwables leave this method without being wrapped.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public Object zzb() {
		return new lc2(((o7.d_2) this.target).b
		);
	}

	@Override
	public void zzbj() {
		// Pauses the timer. When a task is pending, it saves the time left, e.g. f=5000 with
		// c()=3000 gives g=2000. When no task is pending, it marks g as -1.
		di0 timer = ((ar0) this.target).g;
		synchronized (timer) {
			if(timer.h) {
				return;
			}
			Future future = timer.i;
			if(future == null || future.isCancelled()) {
				timer.g = -1L;
			} else {
				timer.i.cancel(true);
				timer.g = timer.f - timer.e.c();
			}
			timer.h = true;
		}
	}

	@Override
	public void zzbk() {
		di0 timer = ((ar0) this.target).g;
		synchronized (timer) {
			if(!timer.h) {
				return;
			}
			// Reschedules only when time was saved on pause. With g of -1 nothing restarts.
			if(timer.g > 0L && (timer.i.isCancelled())) {
				timer.u0(timer.g);
			}
			timer.h = false;
		}
	}

	private void clearSession() {
		synchronized (((ce1) this.target)) {
			((ce1) this.target).f = null;
		}
	}

	private void setSession(Object result) {
		synchronized (((ce1) this.target)) {
			((ce1) this.target).f = (mq0) result;
			gh_2 flag = qh_2.Q2;
			// When the flag is on, e is copied into the result before a() runs.
			if((Boolean)zzba.zzc().a(flag)) {
				((mq0) result).r.a = ((ce1) this.target).e;
			}
			((ce1) this.target).f.a();
		}
	}

	public MultiCallback(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
		super();
		// Type 0 takes the default branches.
		this.type = 0;
		this.target = new AppLovinAdView(sdk, size, context);
	}

	public MultiCallback(int type, m_2 source) {
		this.type = type;
		this.target = source;
	}

	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original throwable is thrown as is. The return type only lets
		// callers write throw.
		throw (T) thrown;
	}
}
