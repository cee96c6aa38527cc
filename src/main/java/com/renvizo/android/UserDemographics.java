package com.renvizo.android;

/**
 * What is known of the user, sent along with an ad request. Numbers of 0 and null texts are left
 * out of the request.
 */
public final class UserDemographics {

	private final int age;
	private final String state;
	private final String city;
	private final String dob;
	private final int income;
	private final String gender;
	private final String interests;
	private final String tags;
	private final String zip;

	public UserDemographics(int age, String state, String city, String dob, int income,
			String gender, String interests, String tags, String zip) {
		this.age = age;
		this.state = state;
		this.city = city;
		this.dob = dob;
		this.income = income;
		this.gender = gender;
		this.interests = interests;
		this.tags = tags;
		this.zip = zip;
	}

	public int getAge() {
		return age;
	}

	public String getState() {
		return state;
	}

	public String getCity() {
		return city;
	}

	public String getDob() {
		return dob;
	}

	public int getIncome() {
		return income;
	}

	public String getGender() {
		return gender;
	}

	public String getInterests() {
		return interests;
	}

	public String getTags() {
		return tags;
	}

	public String getZip() {
		return zip;
	}
}
