/*
 * Describes one company as the remote API sends it, with Gson mapping each key onto a public field
 * through @SerializedName, and lets the object move between Android components as a Parcelable.
 * Identity rests on the id alone, because equals and hashCode ignore every other field, so
 * of(long) can build a bare instance that matches a fully loaded one. The parcel writer and the
 * Parcel constructor must keep the same field order. The nested Wrapper carries one page of
 * companies together with the paging values from the same response.
 */
package me.seldaza.api.source.remote;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Company implements Parcelable {

    @SuppressWarnings("unused")
    @SerializedName("id")
    public long id;
    @SuppressWarnings("unused")
    @SerializedName("name")
    public String name;
    @SuppressWarnings("unused")
    @SerializedName("alias")
    public String alias;
    @SuppressWarnings("unused")
    @SerializedName("emails")
    public List<String> emails;
    @SuppressWarnings("unused")
    @SerializedName("color")
    public String color;
    @SuppressWarnings("unused")
    @SerializedName("scale")
    public int scale;
    @SuppressWarnings("unused")
    @SerializedName("logo_url")
    public String logoUrl;
    @SuppressWarnings("unused")
    @SerializedName("created_at")
    public String createdAt;
    @SuppressWarnings("unused")
    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Builds an instance with only the id set, for lookups such as list.indexOf(Company.of(7)),
     * which match any company whose id is 7 whatever its other fields hold.
     */
    @NonNull
    public static Company of(long id) {
        Company company = new Company();
        company.id = id;
        return company;
    }

    /**
     * Two companies are equal when their classes and ids match; name, emails and every other field
     * are ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        Company company = (Company) object;

        //noinspection SimplifiableIfStatement
        //noinspection RedundantIfStatement
        if (id != company.id) return false;

        return true;
    }

    public String getAlias() {
        return alias;
    }

    public String getColor() {
        return color;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Falls back to an immutable empty list when the key was absent or null, so callers can
     * iterate without a null check but must not add to the result.
     */
    @NonNull
    public List<String> getEmails() {
        return emails != null ? emails : Collections.emptyList();
    }

    public long getId() {
        return id;
    }

    /**
     * A company without a logo yields an empty Optional instead of null.
     */
    @NonNull
    public Optional<String> getLogoUrl() {
        return Optional.ofNullable(logoUrl);
    }

    public String getName() {
        return name;
    }

    public int getScale() {
        return scale;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its high half into its low half, consistent with
     * equals; for id 4294967301 (2^32 + 5) the high half 1 XOR the low half 5 gives 4.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "Company{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", alias='" + alias + '\'' +
                ", emails='" + emails + '\'' +
                ", color='" + color + '\'' +
                ", scale=" + scale +
                ", logoUrl='" + logoUrl + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }

    // =============================================================================================
    // Parcelable
    // =============================================================================================

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one;
     * adding or reordering a write without the matching read shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeStringList(emails);
        dest.writeString(color);
        dest.writeInt(scale);
        dest.writeString(logoUrl);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }

    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel in) {
            return new Company(in);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote: a long, two strings, the string list, a
     * string, an int, then three strings.
     */
    public Company(Parcel in) {
        id = in.readLong();
        name = in.readString();
        alias = in.readString();
        emails = in.createStringArrayList();
        color = in.readString();
        scale = in.readInt();
        logoUrl = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    /**
     * Leaves every field at its default; of(long) relies on it, and Gson can build instances
     * through it before filling fields.
     */
    public Company() {
    }

    public static class Wrapper {

        @SuppressWarnings("unused")
        @SerializedName("last_page")
        public boolean lastPage;
        @SuppressWarnings("unused")
        @SerializedName("current_page")
        public int currentPage;
        @SuppressWarnings("unused")
        @SerializedName("next_page")
        public int nextPage;
        /**
         * Mapped from the key totalPage exactly as written, not a snake_case form like the keys
         * beside it.
         */
        @SuppressWarnings("unused")
        @SerializedName("totalPage")
        public int totalPage;
        @SuppressWarnings("unused")
        @SerializedName("companies")
        public List<Company> companies;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        /**
         * Returns an immutable empty list when the page has no companies key, so a missing list
         * and an empty one look the same to callers.
         */
        public List<Company> unwrap() {
            return companies != null ? companies : Collections.emptyList();
        }

        @Override
        public String toString() {
            return "Wrapper{" +
                    "lastPage=" + lastPage +
                    ", currentPage=" + currentPage +
                    ", nextPage=" + nextPage +
                    ", totalPage=" + totalPage +
                    ", companies=" + companies +
                    '}';
        }
    }
}
