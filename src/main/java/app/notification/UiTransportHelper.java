package app.notification;

import android.widget.RelativeLayout;

import com.google.firebase.datatransport.TransportRegistrar;

import ej.l_2;

import org.json.JSONObject;

import rg.d_2;

import y9.e_2;
import y9.u_2;

public final class UiTransportHelper implements e_2, d_2 {

	public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// Adds exactly one rule, and that rule cannot anchor to another view.
		params.addRule(rule);
		return params;
	}

	public static void checkArguments(String intentName, String intentParam, JSONObject payloadData, String dataName, rg.c_2 callback, String callbackName) {
		// Each value is passed together with the name that follows it, so keep the pairs in this
		// order.
		l_2.f(intentName, intentParam);
		l_2.f(payloadData, dataName);
		l_2.f(callback, callbackName);
	}

	@Override
	public Object a(u_2 transportFactory) {
		return TransportRegistrar.a(transportFactory);
	}

	@Override
	public void b(Exception e) {
		//NOP
	}

	@Override
	public void c(Exception e) {
		//NOP
	}
}
