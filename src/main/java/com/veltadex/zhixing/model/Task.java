/*
 * Holds one training or tips task and lets it be passed between Android components as a Parcel.
 * getUrl builds the address of the task's HTML page from the gender, the task's category and id,
 * and the kegel and physical counts held by TaskPlanner. writeToParcel and the CREATOR read and
 * write the same fields in the same order.
 */
package com.veltadex.zhixing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.data.TaskPlanner;

public class Task implements Parcelable {

	public static final String KEY = "key_task";

	public String title;
	public String share;
	public String content;
	public String category;
	public float duration;
	public float score1;
	public float score2;
	public float score3;
	public float score4;
	public float score5;
	public int id;
	public int count;
	/**
	 * Starts false; it is carried through the parcel as a single byte.
	 */
	public boolean isDone;

	public Task() {
		this.isDone = false;
	}

	public String getUrl(User.Gender gender) {
		String url = "";
		// Tips pages are numbered after all kegel and physical tasks, so this count is taken off a
		// tip's id.
		int offset = TaskPlanner.getInstance().getTasks().kegel.size()
				+ TaskPlanner.getInstance().getTasks().physical.size();
		// Matched exactly, unlike Tasks, which sorts on category ignoring case; a tip stored as
		// "Tips" would take the other branch here, and a null category throws.
		if (this.category.equals(Tasks.TIPS_TAG)) {
			if (gender == User.Gender.Male) {
				// A gender other than Male or Female adds no base path, so the result starts with
				// the id.
				url += StoragePaths.getInstance().trainDetailHtmlUrl;
			}
			if (gender == User.Gender.Female) {
				url += StoragePaths.getInstance().femaleTrainDetailHtmlUrl;
			}
			// With 10 kegel and 5 physical tasks, offset is 15, so tip id 16 gives page 1, that is
			// the detail base path, then "1", then the extension.
			url += String.valueOf(this.id - offset);
			url += StoragePaths.getInstance().htmlExtension;
		} else {
			if (gender == User.Gender.Male) {
				url += StoragePaths.getInstance().trainHtmlUrl;
			}
			if (gender == User.Gender.Female) {
				url += StoragePaths.getInstance().femaleTrainHtmlUrl;
			}
			url += String.valueOf(this.id);
			url += StoragePaths.getInstance().htmlExtension;
		}

		return url;
	}

	@Override
	public String toString() {
		return "Task [title=" + title + ", share=" + share + ", content="
				+ content + ", category=" + category + ", duration=" + duration
				+ ", score1=" + score1 + ", score2=" + score2 + ", score3="
				+ score3 + ", score4=" + score4 + ", score5=" + score5
				+ ", id=" + id + ", count=" + count + ", isDone=" + isDone
				+ "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.share);
		dest.writeString(this.content);
		dest.writeString(this.category);
		dest.writeFloat(this.duration);
		dest.writeFloat(this.score1);
		dest.writeFloat(this.score2);
		dest.writeFloat(this.score3);
		dest.writeFloat(this.score4);
		dest.writeFloat(this.score5);
		dest.writeInt(this.id);
		dest.writeInt(this.count);
		dest.writeByte((byte) (this.isDone ? 1 : 0));
	}

	public static final Parcelable.Creator<Task> CREATOR = new Creator<Task>() {

		@Override
		public final Task[] newArray(int size) {
			return new Task[size];
		}

		@Override
		public final Task createFromParcel(Parcel source) {
			Task task = new Task();
			task.title = source.readString();
			task.share = source.readString();
			task.content = source.readString();
			task.category = source.readString();
			task.duration = source.readFloat();
			task.score1 = source.readFloat();
			task.score2 = source.readFloat();
			task.score3 = source.readFloat();
			task.score4 = source.readFloat();
			task.score5 = source.readFloat();
			task.id = source.readInt();
			task.count = source.readInt();
			// Any nonzero byte reads back as true, which matches the 1 or 0 written above.
			task.isDone = source.readByte() != 0;
			return task;
		}
	};
}
