/*
 * Serializable contact bean holding an id, display name, photo, phone numbers, emails, notes,
 * organization and an index string. The three lists start empty, and each add method appends to
 * whichever list is set at the time. It implements the legacy Contacts column interfaces to gain
 * their column-name constants, and adds its own PROJECT_ constants.
 */
package com.melvenia.polychrome.contact.model;

import android.graphics.Bitmap;
import android.provider.BaseColumns;
import android.provider.Contacts;

import java.io.Serializable;
import java.util.ArrayList;

public class Contact2 implements BaseColumns, Contacts.PeopleColumns, Contacts.PhonesColumns,
        Contacts.PresenceColumns ,Serializable{

	public static final String PROJECT_ID = "_id";
	public final static String PROJECT_DISPLAY_NAME = "display_name";
	public final static String PROJECT_NUMBER = "NUMBER";
	public final static String PROJECT_EMAIL = "EMAIL";
	public final static String PROJECT_ADDRESS = "ADDRESS";
	public final static String PROJECT_NOTE = "NOTE";
	public final static String PROJECT_ORG = "ORG";
	public final static String PROJECT_IM = "IM";
	private String contactId;
	private String displayName;
	/**
	 * Marked transient because Bitmap is not Serializable, so a deserialized contact comes back
	 * with no photo (null).
	 */
	private transient Bitmap photoBitmap = null;
	/**
	 * getPhone, getEmail and getNotes return these live lists, so a caller who changes a returned
	 * list changes the contact.
	 */
	private ArrayList<PhoneNumber> phones = new ArrayList<PhoneNumber>();
	private ArrayList<EmailAddress> emails = new ArrayList<EmailAddress>();
	
	private ArrayList<String> notes = new ArrayList<String>(); 
	
	private Organization organization;
	
	/**
	 * Holds whatever string the caller sets; nothing in this class derives or checks it.
	 */
	private String index;
	
	
	
	public Organization getOrganization() {
		return organization;
	}



	public void setOrganization(Organization organization) {
		this.organization = organization;
	}



	public ArrayList<String> getNotes() {
		return notes;
	}


	public void setNotes(ArrayList<String> notes) {
		// Replaces the list reference instead of copying. Passing null makes the next addNote
		// throw NullPointerException, and setEmail and setPhone behave the same way for their
		// lists.
		this.notes = notes;
	}
	
	public void addNote(String note){
		notes.add(note);
	}
	
	public ArrayList<EmailAddress> getEmail() {
		return emails;
	}


	public void setEmail(ArrayList<EmailAddress> email) {
		this.emails = email;
	}

	public void addEmail(EmailAddress email){
		this.emails.add(email);
	}


	public String getId() {
		return contactId;
	}


	public void setId(String id) {
		this.contactId = id;
	}


	public String getDisplayName() {
		return displayName;
	}


	public void setDisplayName(String name) {
		this.displayName = name;
	}


	public ArrayList<PhoneNumber> getPhone() {
		return phones;
	}


	public void setPhone(ArrayList<PhoneNumber> phone) {
		this.phones = phone;
	}
	
	public void addPhone(PhoneNumber phone){
		this.phones.add(phone);		
	}


	public Bitmap getPhotoBitmap() {
		return photoBitmap;
	}


	public void setPhotoBitmap(Bitmap photoBitmap) {
		this.photoBitmap = photoBitmap;
	}



	public void setIndex(String index) {
		this.index = index;
	}

	public String getIndex() {
		return index;
	}

}
