/*
 * Holds where the device is, as five strings (country name and code, city, region, zip code), each
 * filled only through its own setter and null until that setter runs.
 */
package com.calletro.model;

/**
 * The location of the device as the geo lookup reports it.
 */
public class APGeoData extends APModel {

	private String countryName;
	private String countryCode;
	private String city;
	private String region;
	private String zipCode;

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
