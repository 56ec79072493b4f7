/*
 * Models the profile data sent to the server. Gson serializes it under the same snake_case keys as
 * Profile, but personalities, appearances and interests are held as Integer ids. The Builder is
 * filled field by field or from a Profile through setProfile. build then turns it into an upload
 * and replaces unset lists with empty ones, while buildWithNullable leaves them null. The Builder
 * also offers checks on its state: Optional views of height and job, isAddressEmpty and isEmpty.
 * Wrapper holds the upload nested under a "profile" key.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class ProfileUpload {

  @SerializedName("id") public Long id;
  @SerializedName("user_id") public Long userId;
  @SerializedName("gender") public Gender gender;
  /**
   * age, createdAt and updatedAt have no Builder counterpart, so an upload made by either build
   * method leaves them null.
   */
  @SerializedName("age") public Integer age;
  @SerializedName("birth_year") public Integer birthYear;
  @SerializedName("height") public Integer height;
  @SerializedName("job") public String job;
  @SerializedName("personalities") public List<Integer> personalities;
  @SerializedName("appearances") public List<Integer> appearances;
  @SerializedName("body_shape") public BodyShape bodyShape;
  @SerializedName("religion") public Religion religion;
  @SerializedName("marriage") public Marriage marriage;
  @SerializedName("smoking") public Smoking smoking;
  @SerializedName("drinking") public Drinking drinking;
  @SerializedName("address") public String address;
  @SerializedName("interests") public List<Integer> interests;
  @SerializedName("greeting") public String greeting;
  @SerializedName("created_at") public String createdAt;
  @SerializedName("updated_at") public String updatedAt;

  public ProfileUpload() {
  }

  public String getAddress() {
    return address;
  }

  public Integer getAge() {
    return age;
  }

  public List<Integer> getAppearances() {
    // Returns the stored list itself, or an immutable empty list when the field is null; the other
    // list getters follow the same rule.
    return appearances == null ? Collections.emptyList() : appearances;
  }

  public Integer getBirthYear() {
    return birthYear;
  }

  public BodyShape getBodyShape() {
    return bodyShape;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public Drinking getDrinking() {
    return drinking;
  }

  public Gender getGender() {
    return gender;
  }

  public String getGreeting() {
    // Unlike Profile.getGreeting this does not trim; only null is replaced, by "".
    return greeting == null ? "" : greeting;
  }

  public Integer getHeight() {
    return height;
  }

  public Long getId() {
    return id;
  }

  public List<Integer> getInterests() {
    return interests == null ? Collections.emptyList() : interests;
  }

  public String getJob() {
    // Not trimmed either; only null becomes "".
    return job == null ? "" : job;
  }

  public Marriage getMarriage() {
    return marriage;
  }

  public List<Integer> getPersonalities() {
    return personalities == null ? Collections.emptyList() : personalities;
  }

  public Religion getReligion() {
    return religion;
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

  /**
   * The only setter on the upload itself; it accepts null, which getGreeting then reports as "".
   */
  public void setGreeting(String greeting) {
    this.greeting = greeting;
  }

  @Override public String toString() {
    return "ProfileUpload{"
      + "id=" + id
      + ", userId=" + userId
      + ", gender=" + gender
      + ", age=" + age
      + ", birthYear=" + birthYear
      + ", height=" + height
      + ", job='" + job + '\''
      + ", personalities=" + personalities
      + ", appearances=" + appearances
      + ", bodyShape=" + bodyShape
      + ", religion=" + religion
      + ", marriage=" + marriage
      + ", smoking=" + smoking
      + ", drinking=" + drinking
      + ", address='" + address + '\''
      + ", interests=" + interests
      + ", greeting='" + greeting + '\''
      + ", createdAt='" + createdAt + '\''
      + ", updatedAt='" + updatedAt + '\''
      + '}';
  }

  /**
   * Holds the upload's fields except age and the timestamps; setters return this for chaining. The
   * int and long setters box their argument, so those fields cannot be reset to null through a
   * setter.
   */
  public static class Builder {

    public Long id;
    public Long userId;
    public Gender gender;
    public Integer birthYear;
    public Integer height;
    public String job;
    public List<Integer> personalities;
    public List<Integer> appearances;
    public BodyShape bodyShape;
    public Religion religion;
    public Marriage marriage;
    public Smoking smoking;
    public Drinking drinking;
    public String address;
    public List<Integer> interests;
    public String greeting;

    /**
     * Lists go through the Builder's getters, so an unset list arrives as an empty list, while
     * every other unset field stays null.
     */
    public ProfileUpload build() {
      ProfileUpload upload = new ProfileUpload();
      upload.id = this.id;
      upload.userId = this.userId;
      upload.gender = this.gender;
      upload.birthYear = this.birthYear;
      upload.height = this.height;
      upload.job = this.job;
      upload.personalities = this.getPersonalities();
      upload.appearances = this.getAppearances();
      upload.bodyShape = this.bodyShape;
      upload.religion = this.religion;
      upload.marriage = this.marriage;
      upload.smoking = this.smoking;
      upload.drinking = this.drinking;
      upload.address = this.address;
      upload.interests = this.getInterests();
      upload.greeting = this.greeting;
      return upload;
    }

    /**
     * Like {@link #build()}, but lists that were not set stay null instead of becoming empty.
     */
    public ProfileUpload buildWithNullable() {
      ProfileUpload upload = new ProfileUpload();
      upload.id = this.id;
      upload.userId = this.userId;
      upload.gender = this.gender;
      upload.birthYear = this.birthYear;
      upload.height = this.height;
      upload.job = this.job;
      // Assigned directly, so null stays null. With Gson's default settings a null field is left
      // out of the JSON, whereas build would send an empty array for the same list.
      upload.personalities = this.personalities;
      upload.appearances = this.appearances;
      upload.bodyShape = this.bodyShape;
      upload.religion = this.religion;
      upload.marriage = this.marriage;
      upload.smoking = this.smoking;
      upload.drinking = this.drinking;
      upload.address = this.address;
      upload.interests = this.interests;
      upload.greeting = this.greeting;
      return upload;
    }

    public List<Integer> getAppearances() {
      return appearances == null ? Collections.emptyList() : appearances;
    }

    public Integer getBirthYear() {
      return birthYear;
    }

    public Gender getGender() {
      return gender;
    }

    /**
     * Treats null and any value of 0 or below as absent: setHeight(0) gives an empty Optional,
     * setHeight(170) gives Optional.of(170).
     */
    public Optional<Integer> getHeight() {
      return height != null && height > 0 ? Optional.of(height) : Optional.empty();
    }

    public List<Integer> getInterests() {
      return interests == null ? Collections.emptyList() : interests;
    }

    /**
     * Only null and the exact empty string count as absent, so "  " is present. setProfile trims a
     * blank Profile job down to "", which then reads as empty.
     */
    public Optional<String> getJob() {
      return job != null && !job.equals("") ? Optional.of(job) : Optional.empty();
    }

    public List<Integer> getPersonalities() {
      return personalities == null ? Collections.emptyList() : personalities;
    }

    public boolean isAddressEmpty() {
      // Null or zero length counts as empty; a string of spaces does not.
      return this.address == null || this.address.length() == 0;
    }

    public boolean isEmpty() {
      // True only while every field except id and userId is null; an empty list or "" passed to a
      // setter counts as filled. After setProfile it is always false, because job, greeting and
      // the three lists are then non-null.
      return this.gender == null
        && this.birthYear == null
        && this.height == null
        && this.job == null
        && this.personalities == null
        && this.appearances == null
        && this.bodyShape == null
        && this.religion == null
        && this.marriage == null
        && this.smoking == null
        && this.drinking == null
        && this.address == null
        && this.interests == null
        && this.greeting == null;
    }

    public Builder setAddress(@NonNull String value) {
      this.address = value;
      return this;
    }

    public Builder setAppearances(@NonNull List<Integer> value) {
      this.appearances = value;
      return this;
    }

    public Builder setBirthYear(int value) {
      this.birthYear = value;
      return this;
    }

    public Builder setBodyShape(@NonNull BodyShape value) {
      this.bodyShape = value;
      return this;
    }

    public Builder setDrinking(@NonNull Drinking value) {
      this.drinking = value;
      return this;
    }

    public Builder setGender(@NonNull Gender value) {
      this.gender = value;
      return this;
    }

    public Builder setGreeting(@NonNull String value) {
      this.greeting = value;
      return this;
    }

    public Builder setHeight(int value) {
      this.height = value;
      return this;
    }

    public Builder setId(long value) {
      this.id = value;
      return this;
    }

    public Builder setInterests(@NonNull List<Integer> value) {
      this.interests = value;
      return this;
    }

    public Builder setJob(@NonNull String value) {
      this.job = value;
      return this;
    }

    public Builder setMarriage(@NonNull Marriage value) {
      this.marriage = value;
      return this;
    }

    public Builder setPersonalities(@NonNull List<Integer> value) {
      this.personalities = value;
      return this;
    }

    /**
     * Overwrites every Builder field from the Profile's getters. job and greeting therefore arrive
     * trimmed, with null turned into "", and each list is reduced to the items' getId values.
     */
    public Builder setProfile(@NonNull Profile profile) {
      this.id = profile.getId();
      this.userId = profile.getUserId();
      this.gender = profile.getGender();
      this.birthYear = profile.getBirthYear();
      this.height = profile.getHeight();
      this.job = profile.getJob();
      this.personalities = Stream.of(profile.getPersonalities()).map(Personality::getId).toList();
      this.appearances = Stream.of(profile.getAppearances()).map(Appearance::getId).toList();
      this.bodyShape = profile.getBodyShape();
      this.religion = profile.getReligion();
      this.marriage = profile.getMarriage();
      this.smoking = profile.getSmoking();
      this.drinking = profile.getDrinking();
      this.address = profile.getAddress();
      this.interests = Stream.of(profile.getInterests()).map(Interest::getId).toList();
      this.greeting = profile.getGreeting();
      return this;
    }

    public Builder setReligion(@NonNull Religion value) {
      this.religion = value;
      return this;
    }

    public Builder setSmoking(Smoking smoking) {
      this.smoking = smoking;
      return this;
    }

    public Builder setUserId(long userId) {
      this.userId = userId;
      return this;
    }

    @Override public String toString() {
      return "Builder{"
        + "id=" + id
        + ", userId=" + userId
        + ", gender=" + gender
        + ", birthYear=" + birthYear
        + ", height=" + height
        + ", job='" + job + '\''
        + ", personalities=" + personalities
        + ", appearances=" + appearances
        + ", bodyShape=" + bodyShape
        + ", religion=" + religion
        + ", marriage=" + marriage
        + ", smoking=" + smoking
        + ", drinking=" + drinking
        + ", address='" + address + '\''
        + ", interests=" + interests
        + ", greeting='" + greeting + '\''
        + '}';
    }
  }

  public static class Wrapper {

    /**
     * Named upload, but it maps to the same "profile" JSON key that Profile.Wrapper uses.
     */
    @SerializedName("profile") public ProfileUpload upload;

    public Wrapper() {
    }

    public ProfileUpload unwrap() {
      return this.upload;
    }
  }
}
