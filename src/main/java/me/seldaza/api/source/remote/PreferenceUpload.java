/*
 * Outgoing form of a partner preference and the builder that produces it. A Builder is usually
 * seeded from a received Preference by setPreference, edited through its setters, checked with
 * isEmpty, and turned by build into a PreferenceUpload, which uses the same JSON keys as
 * Preference. The two shapes differ: here appearances travel as integer ids and avoided companies
 * as Long ids, while the Builder keeps full Company objects and converts them only in build. The
 * Builder also holds preferCompanies, but build copies nothing from it.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreferenceUpload {
    @SerializedName("id") public Long id;
    @SerializedName("user_id") public Long userId;

    @SerializedName("min_age") public Integer minAge;
    @SerializedName("max_age") public Integer maxAge;
    @SerializedName("min_height") public Integer minHeight;
    @SerializedName("max_height") public Integer maxHeight;
    /**
     * Holds appearance ids rather than Appearance objects; Builder.setPreference maps them with
     * Appearance::getId.
     */
    @SerializedName("appearances") public List<Integer> appearances;
    @SerializedName("body_shapes") public List<BodyShape> bodyShapes;
    @SerializedName("religions") public List<Religion> religions;
    @SerializedName("marriage") public Marriage marriage;
    @SerializedName("distance") public Distance distance;
    @SerializedName("smoking") public Smoking smoking;
    @SerializedName("drinkings") public List<Drinking> drinkings;
    /**
     * Holds only the ids of avoided companies, which build fills from the Builder's Company list.
     */
    @SerializedName("avoid_companies") public List<Long> avoidCompanies;

    @SerializedName("created_at") public String createdAt;
    @SerializedName("updated_at") public String updatedAt;

    /**
     * Unlike in Preference, every list getter here falls back to an immutable empty list, so
     * callers must not add to the returned list when the field was null.
     */
    public List<Integer> getAppearances() {
        return appearances != null ? appearances : Collections.emptyList();
    }

    public List<Long> getAvoidCompanies() {
        return avoidCompanies != null ? avoidCompanies : Collections.emptyList();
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
        return drinkings != null ? drinkings : Collections.emptyList();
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
        return "PreferenceUpload{" +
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
                ", avoidCompanies=" + avoidCompanies +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }

    /**
     * Envelope for the preference key of a response, read as a PreferenceUpload; unwrap returns
     * null when the key was absent.
     */
    public class Wrapper {
        @SerializedName("preference") public PreferenceUpload preference;

        public PreferenceUpload unwrap() {
            return preference;
        }
    }

    /**
     * Mutable, chainable builder whose list fields start as empty ArrayLists, so isEmpty and build
     * can use them without null checks as long as the non-null setters are respected.
     */
    public static class Builder {
        public Long id;
        public Long userId;
        public Integer minAge;
        public Integer maxAge;
        public Integer minHeight;
        public Integer maxHeight;
        public List<Integer> appearances = new ArrayList<>();
        public List<BodyShape> bodyShapes = new ArrayList<>();
        public List<Religion> religions = new ArrayList<>();
        public Marriage marriage;
        public Distance distance;
        public Smoking smoking;
        public List<Drinking> drinkings = new ArrayList<>();
        public List<Company> preferCompanies = new ArrayList<>(); // 선호
        public List<Company> avoidCompanies = new ArrayList<>(); // 제외

        public Builder() {
        }

        /**
         * Copies every field into a new PreferenceUpload. Lists other than avoidCompanies are
         * passed by reference, so the builder and the upload share them, and a later change to one
         * shows in both until a setter swaps the list. Avoided companies are reduced to ids:
         * companies with ids 3 and 8 become [3, 8]. preferCompanies is not carried over.
         */
        public PreferenceUpload build() {
            PreferenceUpload upload = new PreferenceUpload();
            upload.id = id;
            upload.userId = userId;
            upload.minAge = minAge;
            upload.maxAge = maxAge;
            upload.minHeight = minHeight;
            upload.maxHeight = maxHeight;
            upload.appearances = getAppearances();
            upload.bodyShapes = bodyShapes;
            upload.religions = religions;
            upload.marriage = marriage;
            upload.distance = distance;
            upload.smoking = smoking;
            upload.drinkings = drinkings;
            // Needs avoidCompanies to be non-null, which the initial value and the non-null setter
            // provide.
            upload.avoidCompanies = Stream.of(avoidCompanies).map(Company::getId).toList();

            return upload;
        }

        public List<Integer> getAppearances() {
            return appearances;
        }

        public List<Company> getAvoidCompanies() {
            return avoidCompanies;
        }

        public List<BodyShape> getBodyShapes() {
            return bodyShapes;
        }

        public Distance getDistance() {
            return distance;
        }

        public List<Drinking> getDrinkings() {
            return drinkings;
        }

        public Long getId() {
            return id;
        }

        public Marriage getMarriage() {
            return marriage;
        }

        public List<Religion> getReligions() {
            return religions;
        }

        public Smoking getSmoking() {
            return smoking;
        }

        public Long getUserId() {
            return userId;
        }

        /**
         * id, userId and preferCompanies are not considered. Every other field must be null, and
         * every list empty.
         */
        public boolean isEmpty() {
            // Calls isEmpty on each list, so it relies on no list being null. A builder fresh from
            // the constructor returns true, while any range bound, any single choice or any list
            // entry makes it return false.
            return minAge == null
                    && maxAge == null
                    && minHeight == null
                    && maxHeight == null
                    && appearances.isEmpty()
                    && bodyShapes.isEmpty()
                    && religions.isEmpty()
                    && marriage == null
                    && distance == null
                    && smoking == null
                    && drinkings.isEmpty()
                    && avoidCompanies.isEmpty();
        }

        /**
         * Replaces the list reference rather than copying it, so the caller's list becomes the
         * builder's and, after build, the upload's.
         */
        public Builder setAppearances(@NonNull List<Integer> appearances) {
            this.appearances = appearances;

            return this;
        }

        public Builder setAvoidCompanies(@NonNull List<Company> companies) {
            this.avoidCompanies = companies;

            return this;
        }

        public Builder setBodyShapes(@NonNull List<BodyShape> bodyShapes) {
            this.bodyShapes = bodyShapes;

            return this;
        }

        public Builder setDistance(@NonNull Distance distance) {
            this.distance = distance;

            return this;
        }

        public Builder setDrinkings(@NonNull List<Drinking> drinkings) {
            this.drinkings = drinkings;

            return this;
        }

        /**
         * Takes a primitive long and boxes it, so id cannot be cleared back to null through this
         * setter; the same holds for setUserId.
         */
        public Builder setId(long id) {
            this.id = id;

            return this;
        }

        public Builder setMarriage(@NonNull Marriage marriage) {
            this.marriage = marriage;

            return this;
        }

        public Builder setMaxAge(@NonNull Integer maxAge) {
            this.maxAge = maxAge;

            return this;
        }

        public Builder setMaxHeight(@NonNull Integer maxHeight) {
            this.maxHeight = maxHeight;

            return this;
        }

        public Builder setMinAge(@NonNull Integer minAge) {
            this.minAge = minAge;

            return this;
        }

        public Builder setMinHeight(@NonNull Integer minHeight) {
            this.minHeight = minHeight;

            return this;
        }

        /**
         * Overwrites every field, including id and userId, from a received preference. Appearances
         * are mapped to their ids, and body shapes, religions and drinkings are collected through
         * a stream into lists of their own. preferCompanies and avoidCompanies come straight from
         * the getters, so they are the preference's own lists when present and fresh empty
         * ArrayLists when absent. Null ranges and single choices are copied as null, so isEmpty
         * still treats them as unset.
         */
        public Builder setPreference(@NonNull Preference preference) {
            this.id = preference.getId();
            this.userId = preference.getUserId();
            this.minAge = preference.getMinAge();
            this.maxAge = preference.getMaxAge();
            this.minHeight = preference.getMinHeight();
            this.maxHeight = preference.getMaxHeight();
            this.appearances = Stream.of(preference.getAppearances()).map(Appearance::getId).toList();
            this.bodyShapes = Stream.of(preference.getBodyShapes()).collect(Collectors.toList());
            this.religions = Stream.of(preference.getReligions()).collect(Collectors.toList());
            this.marriage = preference.getMarriage();
            this.distance = preference.getDistance();
            this.smoking = preference.getSmoking();
            this.drinkings = Stream.of(preference.getDrinkings()).collect(Collectors.toList());
            this.preferCompanies = preference.getPreferCompanies();
            this.avoidCompanies = preference.getAvoidCompanies();

            return this;
        }

        public Builder setReligions(@NonNull List<Religion> religions) {
            this.religions = religions;

            return this;
        }

        /**
         * This is the only single-value setter without NonNull. Passing null clears the smoking
         * choice, which isEmpty then treats as unset.
         */
        public Builder setSmoking(Smoking smoking) {
            this.smoking = smoking;

            return this;
        }

        public Builder setUserId(long userId) {
            this.userId = userId;

            return this;
        }

        /**
         * Leaves out preferCompanies, so a logged builder does not show preferred companies even
         * when it holds some.
         */
        @Override
        public String toString() {
            return "Builder{" +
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
                    ", avoidCompanies=" + avoidCompanies +
                    '}';
        }
    }

}
