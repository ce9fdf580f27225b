/*
 * Extends a vod item with live-channel data: a product id, email text, alternative streams and two
 * next-program fields. Preroll and splash urls are overridden to use this class's own fields.
 */
package com.calletro.model;

import com.calletro.loader.json.APProgramLoader;

import java.util.List;

public class APChannel extends APVodItem {
	protected String						product_identifier, preroll, splash, email_subject, email_body, default_image_url;
	/**
	 * next_live_program is held as a loader whose program field is read on demand, while
	 * next_program is a direct object; the two are set independently.
	 */
	protected APProgramLoader				next_live_program;
	protected List<String>					alternativeStreams;
	protected APProgram						next_program;

	public List<String> getAlternativeStreams() {
		return alternativeStreams;
	}

	public String getDefault_image_url() {
		return default_image_url;
	}

	public String getEmail_body() {
		return email_body;
	}

	public String getEmail_subject() {
		return email_subject;
	}

	public APProgram getNext_live_program() {
		// Returns null when no loader was set, otherwise whatever program the loader holds, which
		// may also be null.
		return next_live_program == null ? null : next_live_program.program;
	}

	public APProgram getNext_program() {
		return next_program;
	}

	/**
	 * Reads preroll, which only setPreroll_url writes here; splash and setSplash_url are paired
	 * the same way.
	 */
	@Override
	public String getPreroll_url() {
		return preroll;
	}

	public String getProduct_identifier() {
		return product_identifier;
	}

	@Override
	public String getSplash_url() {
		return splash;
	}

	public void setAlternativeStreams(List<String> alternativeStreams) {
		this.alternativeStreams = alternativeStreams;
	}

	public void setDefault_image_url(String default_image_url) {
		this.default_image_url = default_image_url;
	}

	public void setEmail_body(String email_body) {
		this.email_body = email_body;
	}

	public void setEmail_subject(String email_subject) {
		this.email_subject = email_subject;
	}

	public void setNext_live_program(APProgramLoader next_live_program) {
		this.next_live_program = next_live_program;
	}

	public void setNext_program(APProgram next_program) {
		this.next_program = next_program;
	}

	@Override
	public void setPreroll_url(String preroll) {
		this.preroll = preroll;
	}

	public void setProduct_identifier(String product_identifier) {
		this.product_identifier = product_identifier;
	}

	@Override
	public void setSplash_url(String splash) {
		this.splash = splash;
	}
}
