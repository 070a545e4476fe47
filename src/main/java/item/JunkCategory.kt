package item

// One row of the junk list: its icon, title, whether it is chosen for cleaning and the size found (-1 while scanning).
class JunkCategory(val icon: Int, val title: Int) {
    var checked = true
    var size = -1L
}
