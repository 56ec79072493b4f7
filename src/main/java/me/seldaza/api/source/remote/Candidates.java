/*
 * Gson model for a candidates response: a count, the caller's status string and a list of
 * per-company entries, each with a count, a name and a color.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Candidates {
  @SerializedName("count") public int count;
  @SerializedName("my_status") public String status;
  /**
   * Company here resolves to the nested Candidates.Company, which shadows the same-named type in
   * the package, so elements carry count, name and color.
   */
  @SerializedName("candidates") public List<Company> companies;

  /**
   * Equality compares count and the company list only; status is ignored, so two responses that
   * differ only in status are equal.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Candidates that = (Candidates) o;

    if (count != that.count) return false;
    return companies != null ? companies.equals(that.companies) : that.companies == null;
  }

  public List<Company> getCompanies() {
    return companies == null ? Collections.emptyList() : companies;
  }

  public int getCount() {
    return count;
  }

  public String getStatus() {
    return status;
  }

  @Override public int hashCode() {
    int result = count;
    result = 31 * result + (companies != null ? companies.hashCode() : 0);
    return result;
  }

  public static class Company {
    @SerializedName("count") public int count;
    @SerializedName("name") public String name;
    @SerializedName("color") public String color;

    /**
     * Compares count and name but not color, and hashCode below uses the same two fields to stay
     * consistent with this.
     */
    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      Company company = (Company) o;

      if (count != company.count) return false;
      return name.equals(company.name);
    }

    public String getColor() {
      return color;
    }

    public int getCount() {
      return count;
    }

    public String getName() {
      return name;
    }

    @Override public int hashCode() {
      int result = count;
      result = 31 * result + name.hashCode();
      return result;
    }

    @Override public String toString() {
      return "Company{" +
          "count=" + count +
          ", name='" + name + '\'' +
          ", color='" + color + '\'' +
          '}';
    }
  }
}
