/*
 * Stores a user's profile as a Room row in table user_info and makes it Parcelable by passing both
 * parcel directions through Parcelizer with the kotlinx-generated serializer, so one serializer
 * fixes the parcel format.
 */
package qncx.external.common.room.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable
import qncx.external.common.utils.Parcelizer

/**
 * A null id lets Room generate the key on insert, and the active field is stored under column
 * isActive.
 */
@Serializable
@Entity("user_info")
data class UserInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var userId: Long? = null,
    var avatarUrl: String? = null,

    var email: String? = null,
    var gender: String? = null,
    var grade: String? = null,
    var isVip: String? = null,
    var nickName: String? = null,
    var phone: String? = null,
    var wechat: String? = null,
    var token: String? = null,
    var address: String? = null,
    var bindWechat: Int? = 0,
    var bindPhone: Int? = 0,
    @ColumnInfo(name = "isActive")
    var active: Boolean = false
) :
    Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // This must mirror writeToParcel, since both use the same serializer.
            return Parcelizer.decodeFromParcel(serializer(), parcel)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero marks that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Parcel contents are produced through the kotlinx serializer
    override fun writeToParcel(dest: Parcel, flags: Int) {
        Parcelizer.encodeToParcel(serializer(), dest, this)
    }
}
