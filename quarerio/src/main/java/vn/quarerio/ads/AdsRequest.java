/*
 * Holds the targeting values for one ad request: gender defaulting to OTHER, age defaulting to 0,
 * and free-form extra parameters. AdsView.loadAds copies all three into its query parameters.
 */
package vn.quarerio.ads;

import java.util.HashMap;
import java.util.Map;

public class AdsRequest {

    private Gender gender = Gender.OTHER;
    private Integer age = 0;

    Map<String, String> extParams = new HashMap<String, String>();

    public AdsRequest() {
    }

    /*
     * Set the advertising gender
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /*
     * Get advertising gender
     */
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
     * A repeated key replaces the earlier value, so only the last value per key is sent.
     */
    public void setExtParams(String key, String value) {
        extParams.put(key, value);
    }

    public Map<String, String> getExtParams() {
        // Returns the live map, so changes made through it affect any later load that uses this
        // request.
        return extParams;
    }
}
