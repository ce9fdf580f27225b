package com.calletro.model;

import com.calletro.util.DateUtil;
import com.calletro.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Class that models a guide of programs
 */
public class APProgramsGuide extends APModel {

	protected List<APProgram> programs;
	protected HashMap<String, List<APProgram>> programsByDate = null;
	
	public APProgramsGuide(List<APProgram> programs) {
		this.programs = programs;
	}

	/**
	 * @return	currently running program
	 */
	public APProgram getCurrentProgram() {

		// Returns the first running program in list order, or null for a null or empty list.
		if (programs != null && programs.size() > 0) {

			for (APProgram program : programs) {

				if(DateUtil.isProgramCurrentlyRunning(program)) {

					return program;
				}
			}
		}

		return null;
	}
	
	/**
	 * @return	currently promoted live program
	 */
	public APProgram getCurrentlyPromotedProgram(){

		// Only the first program is checked, so a running live program later in the list is not
		// returned.
		if (programs != null && programs.size() > 0) {
		    
		    final APProgram program = programs.get(0);

			if ((DateUtil.isProgramCurrentlyRunning(program)) && 
					(Boolean.parseBoolean(program.getIs_live()) == true)) {

				return program;
			}
		}

		return null;
	}


	/**
	 * @return	next program
	 * @see     #getCurrentProgram
	 */
	public APProgram getNextProgram(){

		// Returns the first program in list order that starts after now, which is not necessarily
		// the earliest upcoming start.
		if (programs != null && programs.size() > 0) {

			for (APProgram program : programs) {

				final Date startsAt = DateUtil.getOrderDate(program.getStarts_at());

				if (new Date().before(startsAt)) {

					return program;
				}
			}
		}

		return null;
	}

	/**
	 * @return	the list of programs
	 */
	public List<APProgram> getPrograms() {
		return programs;
	}

	/**
	 * @return the programsByDate
	 */
	public HashMap<String, List<APProgram>> getProgramsByDate() {
		
		/* 
		 * split the list of programs by start date 
		 */

		if (programsByDate == null) {

			// LinkedHashMap keeps the date groups in the order their first program appears. The
			// map is built once and cached, so setPrograms afterwards leaves it stale until
			// setProgramsByDate(null) is called.
			programsByDate = new LinkedHashMap<String, List<APProgram>>();
			String key = null;
			ArrayList<APProgram> subPrograms = null;

			/* iterate over all guide's programs */
			
			for (APProgram program : programs != null ? programs : new ArrayList<APProgram>()) {

				// Programs whose start values give the same key share one list, in list order.
				key = StringUtil.parseOrderDate(program.getStarts_at(), false, true);

				/* check to see if an entry exists */

				if (programsByDate.containsKey(key)) {
				    
			        /* add new program to the existing list */

					programsByDate.get(key).add(program);
				}
				else {
				    
				    /* create a new list */
		
		            subPrograms = new ArrayList<APProgram>();
		            
	                /* add new program to the list */

		            subPrograms.add(program);
	                
	                /* add the new date entry */
    
	                programsByDate.put(key, subPrograms);
				}

			}
		}

		return programsByDate;
	}


	public void setPrograms(List<APProgram> programs) {
		this.programs = programs;
	}

	/**
	 * @param programsByDate the programsByDate to set
	 */
	public void setProgramsByDate(HashMap<String, List<APProgram>> programsByDate) {
		this.programsByDate = programsByDate;
	}



}
