/*
 * Gson request body with two strings, sent under the keys question and company_id. The static of
 * is a shorthand for the constructor. What goes into each field is up to the caller; the sign-up
 * ask screen puts the company name in company_id.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of POST /company_askings.json: a request to list a company.
 */
public class CompanyAsking {
  @SerializedName("question") public String question;
  @SerializedName("company_id") public String companyId;

  public CompanyAsking(@NonNull String question, @NonNull String companyId) {
    this.question = question;
    this.companyId = companyId;
  }

  public static CompanyAsking of(@NonNull String question, @NonNull String companyId) {
    return new CompanyAsking(question, companyId);
  }
}
