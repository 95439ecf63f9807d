/*
 * Keeps the L$ fields, the latest result and a label between re-entries of
 * BlobDownloader.downloadBlob.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

public final class ResumeState extends ContinuationBase {
	public DownloadSource L$0;
	public DownloadEntry L$1;
	public String L$2;
	public File L$3;
	public String L$4;
	public String L$5;
	public Iterator L$6;
	public String L$7;
	public Object result;
	public int label;

	@Override
	public final Object proceed(Object result) {
		this.result = result;
		// The sign bit of label is set before re-entering downloadBlob, which receives this object
		// and null for every other argument.
		this.label |= Integer.MIN_VALUE;
		return BlobDownloader.downloadBlob(null, null, null, null, null, null, this);
	}

	public ResumeState(Resumable completion) {
		super(completion);
	}
}
