package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Facebook SDK's ShareOpenGraphAction (the Facebook sign-in service is not available here). */
public class ShareOpenGraphAction {
	private final String actionType;
	private final Map<String, ShareOpenGraphObject> objects;

	private ShareOpenGraphAction(Builder builder) {
		actionType = builder.actionType;
		objects = new HashMap<>(builder.objects);
	}

	@Override
	public String toString() {
		return actionType + " " + objects;
	}

	public static class Builder {
		private String actionType;
		private final Map<String, ShareOpenGraphObject> objects = new HashMap<>();

		public Builder setActionType(String actionType) {
			this.actionType = actionType;
			return this;
		}

		public Builder putObject(String key, ShareOpenGraphObject object) {
			objects.put(key, object);
			return this;
		}

		public ShareOpenGraphAction build() {
			return new ShareOpenGraphAction(this);
		}
	}
}
