package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Mobile Ads' RequestConfiguration (the ad service is not available here). */
public class RequestConfiguration {
	private final List<String> testDeviceIds;

	private RequestConfiguration(Builder builder) {
		testDeviceIds = new ArrayList<>(builder.testDeviceIds);
	}

	public static class Builder {
		private final List<String> testDeviceIds = new ArrayList<>();

		public Builder setTestDeviceIds(List<String> testDeviceIds) {
			this.testDeviceIds.clear();
			this.testDeviceIds.addAll(testDeviceIds);
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(this);
		}
	}
}
