package qncx.external.common.widget.dialog

/** One row of the permission dialog: icon, permission name and what it is used for. */
data class PermissionVo(val icon: Int, val title: String, val desc: String)
