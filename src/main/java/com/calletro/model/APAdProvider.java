/*
 * Describes one ad provider: its type, refresh and delay times, and whether it applies to each
 * orientation and device class. The four orientation values are stored as strings and converted to
 * booleans by translateStringBoolean from APModel on each is... call.
 */
package com.calletro.model;

public class APAdProvider extends APModel {
	protected String	landscape_smartphone, landscape_tablet, portrait_smartphone, portrait_tablet;
	/**
	 * refresh_rate is read and written through getRefreshRate and setRefreshRate, whose names
	 * differ from the field's.
	 */
	protected int		refresh_rate, delay_time;
	protected APAdProviderType type;

	public int getDelay_time() {
		return delay_time;
	}

	public int getRefreshRate() {
		return refresh_rate;
	}

	public APAdProviderType getType() {
		return type;
	}

	/**
	 * Converts the stored string on every call; the result is never kept as a boolean.
	 */
	public boolean isLandscape_smartphone() {
		return translateStringBoolean(landscape_smartphone);
	}

	public boolean isLandscape_tablet() {
		return translateStringBoolean(landscape_tablet);
	}

	public boolean isPortrait_smartphone() {
		return translateStringBoolean(portrait_smartphone);
	}

	public boolean isPortrait_tablet() {
		return translateStringBoolean(portrait_tablet);
	}

	public void setDelay_time(int delay_time) {
		this.delay_time = delay_time;
	}

	public void setLandscape_smartphone(String landscape_smartphone) {
		this.landscape_smartphone = landscape_smartphone;
	}

	public void setLandscape_tablet(String landscape_tablet) {
		this.landscape_tablet = landscape_tablet;
	}

	public void setPortrait_smartphone(String portrait_smartphone) {
		this.portrait_smartphone = portrait_smartphone;
	}

	public void setPortrait_tablet(String portrait_tablet) {
		this.portrait_tablet = portrait_tablet;
	}

	public void setRefreshRate(int refreshRate) {
		refresh_rate = refreshRate;
	}

	public void setType(APAdProviderType type) {
		this.type = type;
	}

	/**
	 * Prints a line of asterisks, then one labelled line per value with the orientation flags
	 * already converted to booleans; refresh_rate appears under the label exposure_time, and the
	 * last line has no trailing newline.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("****************\n");
		builder.append("type:: ");
		builder.append(type);
		builder.append("\n");
		builder.append("portrait_smartphone:: ");
		builder.append(isPortrait_smartphone());
		builder.append("\n");
		builder.append("portrait_tablet:: ");
		builder.append(isPortrait_tablet());
		builder.append("\n");
		builder.append("landscape_smartphone:: ");
		builder.append(isLandscape_smartphone());
		builder.append("\n");
		builder.append("landscape_tablet:: ");
		builder.append(isLandscape_tablet());
		builder.append("\n");
		builder.append("exposure_time:: ");
		builder.append(refresh_rate);
		builder.append("\n");

		builder.append("delay_time:: ");
		builder.append(delay_time);
		return builder.toString();
	}

}
