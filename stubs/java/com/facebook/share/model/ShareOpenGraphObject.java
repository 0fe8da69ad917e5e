package com.facebook.share.model;

import android.os.Bundle;

/** Stand-in for the Facebook SDK's ShareOpenGraphObject (the Facebook sign-in service is not available here). */
public class ShareOpenGraphObject {
	private final Bundle properties;

	private ShareOpenGraphObject(Builder builder) {
		properties = new Bundle(builder.properties);
	}

	@Override
	public String toString() {
		return properties.toString();
	}

	public static class Builder {
		private final Bundle properties = new Bundle();

		public Builder putString(String key, String value) {
			properties.putString(key, value);
			return this;
		}

		public ShareOpenGraphObject build() {
			return new ShareOpenGraphObject(this);
		}
	}
}
