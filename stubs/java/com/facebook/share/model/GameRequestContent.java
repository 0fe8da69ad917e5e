/*
 * Builder fills an immutable request, and toString prints its fields for logs.
 */
package com.facebook.share.model;

/** Stand-in for the Facebook SDK's GameRequestContent (the Facebook sign-in service is not available here). */
public class GameRequestContent {
	/**
	 * Only APP_NON_USERS exists here, unlike the SDK, which also has APP_USERS.
	 */
	public enum Filters {
		APP_NON_USERS
	}

	private final String data;
	private final Filters filters;
	private final String message;
	private final String title;

	private GameRequestContent(Builder builder) {
		data = builder.data;
		filters = builder.filters;
		message = builder.message;
		title = builder.title;
	}

	@Override
	public String toString() {
		return "game request '" + title + "' '" + message + "' to " + filters + " data " + data;
	}

	public static class Builder {
		private String data;
		private Filters filters;
		private String message;
		private String title;

		public Builder setData(String data) {
			this.data = data;
			return this;
		}

		public Builder setFilters(Filters filters) {
			this.filters = filters;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
