package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the old Google Mobile Ads custom-event listener under its obfuscated name e (the ad service
 * is not available here): a() loaded, b(int) failed to load, c() closed, d() left the application.
 */
public interface e {
	void a();

	void b(int errorCode);

	void c();

	void d();
}
