/*
 * Models a user profile as read from JSON through Gson, with each SerializedName key mapping a
 * snake_case field, plus a Builder for assembling one in code and a Wrapper for responses that
 * nest it under a "profile" key. The getters give null-safe views: list getters return an empty
 * list for null, and the job and greeting getters return a trimmed string or "". The Builder holds
 * list items as Integer ids. setProfile reads a Profile through the getters and reduces each item
 * to its id, and build maps ids back to items through each item type's of factory. A round trip
 * through the Builder leaves age, job, feedbacks, createdAt and updatedAt null on the new Profile.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Profile {

  @SerializedName("id") public Long id;
  @SerializedName("user_id") public Long userId;
  @SerializedName("gender") public Gender gender;
  @SerializedName("age") public Integer age;
  @SerializedName("birth_year") public Integer birthYear;
  @SerializedName("height") public Integer height;
  @SerializedName("job") public String job;
  @SerializedName("personalities") public List<Personality> personalities;
  @SerializedName("appearances") public List<Appearance> appearances;
  @SerializedName("body_shape") public BodyShape bodyShape;
  @SerializedName("religion") public Religion religion;
  @SerializedName("marriage") public Marriage marriage;
  @SerializedName("smoking") public Smoking smoking;
  @SerializedName("drinking") public Drinking drinking;
  @SerializedName("address") public String address;
  @SerializedName("interests") public List<Interest> interests;
  @SerializedName("greeting") public String greeting;
  /**
   * A single Feedback object rather than a list, read back through getFeedback.
   */
  @SerializedName("feedbacks") public Feedback feedbacks;
  /**
   * The timestamps are kept as the raw strings from the JSON; nothing here parses them.
   */
  @SerializedName("created_at") public String createdAt;
  @SerializedName("updated_at") public String updatedAt;

  public Profile() {
  }

  public String getAddress() {
    return address;
  }

  public Integer getAge() {
    return age;
  }

  public List<Appearance> getAppearances() {
    // Returns the stored list itself, so a caller that changes it changes this Profile. A null
    // field yields Collections.emptyList(), which is immutable and throws on add.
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

  public Feedback getFeedback() {
    return feedbacks;
  }

  public Gender getGender() {
    return gender;
  }

  public String getGreeting() {
    // Trims surrounding whitespace, so "  hi " becomes "hi", and turns null into "", so callers
    // never receive null.
    return greeting == null ? "" : greeting.trim();
  }

  public Integer getHeight() {
    return height;
  }

  public Long getId() {
    return id;
  }

  public List<Interest> getInterests() {
    return interests == null ? Collections.emptyList() : interests;
  }

  public String getJob() {
    // Same rule as getGreeting: null becomes "" and surrounding whitespace is removed.
    return job == null ? "" : job.trim();
  }

  public Marriage getMarriage() {
    return marriage;
  }

  public List<Personality> getPersonalities() {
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

  public boolean isEmpty() {
    // Counts the profile as empty when every user-editable field is unset, with an empty list
    // treated like null. id, userId, gender, age, birthYear, job, feedbacks and the timestamps are
    // not checked, so a profile with only a gender still counts as empty.
    return this.height == null
      && (this.personalities == null || this.personalities.isEmpty())
      && (this.appearances == null || this.appearances.isEmpty())
      && this.bodyShape == null
      && this.religion == null
      && this.marriage == null
      && this.smoking == null
      && this.drinking == null
      && this.address == null
      && (this.interests == null || this.interests.isEmpty())
      && this.greeting == null;
  }

  @Override public String toString() {
    // job and feedbacks are left out of this string.
    return "Profile{"
      + "id=" + id
      + ", userId=" + userId
      + ", gender=" + gender
      + ", age=" + age
      + ", birthYear=" + birthYear
      + ", height=" + height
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
   * Mutable builder whose list fields hold Integer ids rather than item objects; each setter
   * returns this for chaining. The int and long setters box their argument, so a field set through
   * them cannot be put back to null through a setter.
   */
  public static class Builder {

    public Long id;
    public Long userId;
    public Gender gender;
    public Integer birthYear;
    public Integer height;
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
     * Scalars are copied as they are. Each id list goes through its getter, where null becomes
     * empty, and is then mapped through the item type's of, so the built Profile's three lists are
     * never null. Fields the Builder lacks (age, job, feedbacks, timestamps) stay null.
     */
    public Profile build() {
      Profile profile = new Profile();
      profile.id = this.id;
      profile.userId = this.userId;
      profile.gender = this.gender;
      profile.birthYear = this.birthYear;
      profile.height = this.height;
      profile.personalities = Stream.of(this.getPersonalities()).map(Personality::of).toList();
      profile.appearances = Stream.of(this.getAppearances()).map(Appearance::of).toList();
      profile.bodyShape = this.bodyShape;
      profile.religion = this.religion;
      profile.marriage = this.marriage;
      profile.smoking = this.smoking;
      profile.drinking = this.drinking;
      profile.address = this.address;
      profile.interests = Stream.of(this.getInterests()).map(Interest::of).toList();
      profile.greeting = this.greeting;
      return profile;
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

    public List<Integer> getInterests() {
      return interests == null ? Collections.emptyList() : interests;
    }

    public List<Integer> getPersonalities() {
      return personalities == null ? Collections.emptyList() : personalities;
    }

    public boolean isEmpty() {
      // Unlike Profile.isEmpty, only null counts as unset here, so an empty list passed to a
      // setter makes the builder non-empty; gender and birthYear are checked, id and userId are
      // not. After setProfile this is always false, because the three lists and greeting are then
      // non-null.
      return this.gender == null
        && this.birthYear == null
        && this.height == null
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

    public Builder setMarriage(@NonNull Marriage value) {
      this.marriage = value;
      return this;
    }

    public Builder setPersonalities(@NonNull List<Integer> value) {
      this.personalities = value;
      return this;
    }

    /**
     * Overwrites every Builder field from the profile, including ones set earlier. Each list item
     * is reduced to its getId, and greeting comes through Profile.getGreeting, so a null greeting
     * becomes "" and "  hi " becomes "hi".
     */
    public Builder setProfile(@NonNull Profile profile) {
      this.id = profile.getId();
      this.userId = profile.getUserId();
      this.gender = profile.getGender();
      this.birthYear = profile.getBirthYear();
      this.height = profile.getHeight();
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

  /**
   * Matches a body of the form {"profile": {...}}; unwrap returns the inner Profile, which is null
   * when the key is missing or null.
   */
  public static class Wrapper {

    @SerializedName("profile") public Profile profile;

    public Wrapper() {
    }

    public Profile unwrap() {
      return this.profile;
    }
  }
}
