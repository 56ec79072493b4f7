/*
 * Gson model for a user's partner preference as the remote API returns it: age and height ranges,
 * lists of chosen appearances, body shapes, religions, drinkings and companies, and single choices
 * for marriage, distance and smoking. PreferenceUpload.Builder.setPreference reads it through
 * these getters to seed an editable upload. Wrapper unwraps the "preference" key of a response.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Preference {
    @SerializedName("id") public Long id;
    @SerializedName("user_id") public Long userId;

    /**
     * Range bounds are boxed, so null means the bound was absent from the response.
     */
    @SerializedName("min_age") public Integer minAge;
    @SerializedName("max_age") public Integer maxAge;
    @SerializedName("min_height") public Integer minHeight;
    @SerializedName("max_height") public Integer maxHeight;
    @SerializedName("appearances") public List<Appearance> appearances;
    @SerializedName("body_shapes") public List<BodyShape> bodyShapes;
    @SerializedName("religions") public List<Religion> religions;
    @SerializedName("marriage") public Marriage marriage;
    @SerializedName("distance") public Distance distance;
    @SerializedName("smoking") public Smoking smoking;
    @SerializedName("drinkings") public List<Drinking> drinkings;
    /**
     * Companies and avoided companies arrive as full Company objects, unlike PreferenceUpload,
     * which sends avoided companies as ids.
     */
    @SerializedName("companies") public List<Company> preferCompanies;
    @SerializedName("avoid_companies") public List<Company> avoidCompanies;

    @SerializedName("created_at") public String createdAt;
    @SerializedName("updated_at") public String updatedAt;

    /**
     * List getters never return null, but their fallbacks differ. Appearances, body shapes and
     * religions fall back to an immutable empty list. Avoided companies, drinkings and preferred
     * companies get a new ArrayList on each call, so anything added to that list is not kept by
     * this object.
     */
    public List<Appearance> getAppearances() {
        return appearances != null ? appearances : Collections.emptyList();
    }

    public List<Company> getAvoidCompanies() {
        return avoidCompanies != null ? avoidCompanies : new ArrayList<>();
    }

    public List<BodyShape> getBodyShapes() {
        return bodyShapes != null ? bodyShapes : Collections.emptyList();
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Distance getDistance() {
        return distance;
    }

    public List<Drinking> getDrinkings() {
        return drinkings != null ? drinkings : new ArrayList<>();
    }

    public Long getId() {
        return id;
    }

    public Marriage getMarriage() {
        return marriage;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getMaxHeight() {
        return maxHeight;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public Integer getMinHeight() {
        return minHeight;
    }

    public List<Company> getPreferCompanies() {
        return preferCompanies != null ? preferCompanies : new ArrayList<>();
    }

    public List<Religion> getReligions() {
        return religions != null ? religions : Collections.emptyList();
    }

    public Smoking getSmoking() {
        return smoking;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Long getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "Preference{" +
                "id=" + id +
                ", userId=" + userId +
                ", minAge=" + minAge +
                ", maxAge=" + maxAge +
                ", minHeight=" + minHeight +
                ", maxHeight=" + maxHeight +
                ", appearances=" + appearances +
                ", bodyShapes=" + bodyShapes +
                ", religions=" + religions +
                ", marriage=" + marriage +
                ", distance=" + distance +
                ", smoking=" + smoking +
                ", drinkings=" + drinkings +
                ", preferCompanies=" + preferCompanies +
                ", avoidCompanies=" + avoidCompanies +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }

    /**
     * Envelope for the preference key of a response; unwrap returns null when the key was absent.
     */
    public class Wrapper {
        @SerializedName("preference") public Preference preference;

        public Preference unwrap() {
            return preference;
        }
    }

}
