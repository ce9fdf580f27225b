package com.calletro.model;

import java.util.List;

/**
 * Holds the banners list that APLocalBannersLoader loads.
 */
public class APBannersContainer extends APModel {

	private List<APBanner> banners;

	public APBannersContainer(List<APBanner> banners) {
		this.banners = banners;
	}
}
