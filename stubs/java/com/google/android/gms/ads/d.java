package com.google.android.gms.ads;

/**
 * Stand-in for the old Google Mobile Ads AdRequest under its obfuscated name d (the ad service is not
 * available here). d.a_2 is its Builder: a(int) sets the one int option the code passes, a() builds.
 */
public final class d {
	private final int option;

	private d(a_2 builder) {
		option = builder.option;
	}

	public static final class a_2 {
		private int option;

		public a_2 a(int option) {
			this.option = option;
			return this;
		}

		public d a() {
			return new d(this);
		}
	}
}
