package com.calletro.model;

/**
 * One local banner of the banners list.
 */
public class APBanner extends APModel {
}
