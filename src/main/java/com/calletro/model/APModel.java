/*
 * Base fields shared by the model classes; extensions is kept as a raw JSON string and parsed on
 * demand through APExtensions.
 */
package com.calletro.model;

import java.util.Map;

public abstract class APModel {
	

	protected String description;
	protected String id;
	protected String name;
	protected String ui_tag;
	protected String extensions;
	protected String ownershipString;
	protected boolean hasOfflineContent;
	
	/**
	 * Only the exact string "1" is true; null, "0" and "true" all give false.
	 */
	public static boolean translateStringBoolean(String boolString) {
		return "1".equals(boolString);
	}
	
	public String getDescription() {
		return description;
	}
	

	/**
	 * Reparses the whole extensions string on every lookup; returns null when the key is absent or
	 * extensions is null or empty.
	 */
	public Object getExtension(String key){
		
		Map<String, Object> map = getExtensionsMap();
		
		Object obj =  map.get(key);
		
		return obj;
		
	}

	public String getExtensions(){
		return extensions;
	}
	
	public Map<String,Object> getExtensionsMap(){
		return APExtensions.parseJsonToMap(extensions);
	}
	
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOwnershipString() {
		return ownershipString;
	}

	public String getUi_tag() {
		return ui_tag;
	}
	
	public boolean isHasOfflineContent() {
		return hasOfflineContent;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setExtensions(String extensions){
		this.extensions = extensions;
	}
	
	public void setHasOfflineContent(boolean hasOfflineContent) {
		this.hasOfflineContent = hasOfflineContent;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwnershipString(String ownershipString) {
		this.ownershipString = ownershipString;
	}

	public void setUi_tag(String ui_tag) {
		this.ui_tag = ui_tag;
	}

}
