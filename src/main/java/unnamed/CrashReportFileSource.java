package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.InputStream;

/**
 * Source of a single file for a crash report.
 */
public interface CrashReportFileSource {

  /** Get the name associated with the file */
  @NonNull
  public String getFileName();

  /** Get the file data opened as a stream. */
  @Nullable
  public InputStream openStream();

  /** Get the file as a crash report payload entry */
  @Nullable
  public CrashlyticsReport.FilesPayload.File getFile();
}
