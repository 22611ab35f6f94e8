/*
 * Holds targeting details for ad requests: gender, which starts as OTHER, age, which starts at 0,
 * and a free-form string map of extra parameters.
 */
package vn.quarerio.ads.net;

import java.util.HashMap;
import java.util.Map;

import vn.quarerio.ads.Gender;

public class AdUserInfo {

	private Gender gender = Gender.OTHER;
	private Integer age = 0;

	Map<String, String> extParams = new HashMap<String, String>();

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Gender getGender() {
		return gender;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Integer getAge() {
		return age;
	}

	/**
	 * Putting the same key again replaces the earlier value.
	 */
	public void setExtParams(String key, String value) {
		extParams.put(key, value);
	}

	/**
	 * Returns the live map, so a caller's changes show up here.
	 */
	public Map<String, String> getExtParams() {
		return extParams;
	}

}
