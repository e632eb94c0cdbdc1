/*
 * Builds a playlist screen from a fixed list of songs: a back button, a centred title, a white
 * divider and a list with one row per song showing artwork, title and artist. The whole layout is
 * built once with Anko when the controller is constructed and exposed as its view. Tapping a row
 * assigns a SongViewController for that song to App.ctrl. Row artwork is read from a local file
 * when one exists and otherwise fetched over the network with Picasso.
 */
package com.evradex

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import com.evradex.api.Song
import com.evradex.layout.applyImageStyle
import com.evradex.layout.applyScreenStyle
import com.evradex.singleton.App
import com.evradex.singleton.SequenceLoader
import com.evradex.widget.BaseListAdapter
import com.evradex.widget.Icon
import com.evradex.widget.Label
import com.evradex.widget.ViewController
import com.squareup.picasso.Picasso
import java.io.File
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.listView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

/**
 * The order of songs sets the row order, and the click handler indexes this same list by row
 * position.
 */
class PlaylistViewController (private val songs: List<Song>) : ViewController() {
    override val view: View = App.context.UI {
        relativeLayout {
            applyScreenStyle()

            // The back button is kept in a val because the divider is laid out below it, and that
            // rule refers to the view's id, so the id set here is needed.
            val backButton = ankoView({ Icon(it) }, theme = 0) {
                id = R.id.back_button
                imageResource = R.drawable.left_arrow_icon
                setOnClickListener { goBack() }
            }.lparams {
                width = dip(50)
                height = dip(50)
                // Tablets and landscape screens get a 4dp top and left margin, while phones get
                // only a 24dp top margin.
                if (App.isTabletOrLandscape) {
                    topMargin = dip(4)
                    leftMargin = dip(4)
                } else {
                    topMargin = dip(24)
                }
            }

            ankoView({ Label(it) }, theme = 0) {
                text = Strings.playlist
                textSize = 19f
            }.lparams {
                centerHorizontally()
                topMargin = dip(36)
            }

            // This 1dp white line sits under the back button and serves as the anchor for the list
            // below it.
            val divider = imageView {
                applyImageStyle()
                backgroundResource = R.color.white
            }.lparams {
                width = matchParent
                height = dip(1)
                below(backButton)
            }

            listView {
                adapter = PlaylistAdapter()
                // The row position i indexes songs directly, which works because the adapter's
                // items are this same list with no header rows.
                onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
                    App.ctrl = SongViewController(songs[i])
                }
            }.lparams {
                width = matchParent
                below(divider)
                topMargin = dip(2)
            }
        }
    }.view

    private inner class PlaylistAdapter : BaseListAdapter<Song>() {
        /**
         * Because items is songs itself, getItem(position) returns the same song that the click
         * handler reads as songs[i].
         */
        override val items = songs
        /**
         * A new row view is built on every call, and convertView is never reused.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val song = getItem(position)
            // The artwork view is captured from inside the UI block so it can be filled after the
            // row is built, and the !! later relies on that block having run.
            var artwork: ImageView? = null
            val rowView = App.context.UI {
                frameLayout {
                    // The row needs AbsListView.LayoutParams because its parent is the ListView,
                    // and its height is fixed at 72dp.
                    layoutParams = AbsListView.LayoutParams(matchParent, dip(72))

                    // This 52dp white square starts at 17dp, while the 50dp artwork starts at
                    // 18dp, so the square spans 17 to 69 and the artwork 18 to 68, leaving a 1dp
                    // white border on each side.
                    imageView {
                        applyImageStyle()
                        imageResource = R.color.white
                        translationY = dip(-1).toFloat()
                    }.lparams {
                        width = dip(52)
                        height = dip(52)
                        leftMargin = dip(17)
                        rightMargin = dip(14)
                        gravity = Gravity.CENTER_VERTICAL
                    }

                    artwork = imageView {
                        applyImageStyle()
                        translationY = dip(-1).toFloat()
                    }.lparams {
                        width = dip(50)
                        height = dip(50)
                        leftMargin = dip(18)
                        gravity = Gravity.CENTER_VERTICAL
                    }

                    ankoView({ Label(it) }, theme = 0) {
                        text = song.title
                        textSize = 18f
                        this.maxLines = 1
                        this.ellipsize = TextUtils.TruncateAt.MARQUEE
                        translationY = dip(-3).toFloat()
                    }.lparams {
                        // The labels start at 80dp, past the artwork's right edge at 68dp, and
                        // each is capped at 210dp wide and one line.
                        width = dip(210)
                        leftMargin = dip(80)
                        topMargin = dip(11)
                    }

                    ankoView({ Label(it) }, theme = 0) {
                        text = song.artist
                        textSize = 14f
                        this.maxLines = 1
                        this.ellipsize = TextUtils.TruncateAt.MARQUEE
                        translationY = dip(-3).toFloat()
                    }.lparams {
                        width = dip(210)
                        leftMargin = dip(80)
                        topMargin = dip(45)
                    }

                    imageView {
                        imageResource = R.drawable.down_arrow_icon
                    }.lparams {
                        width = dip(50)
                        height = dip(50)
                        gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                        rightMargin = dip(11)
                    }

                    // This bottom separator is inset 10dp on each side.
                    imageView {
                        imageResource = R.color.white
                    }.lparams {
                        width = matchParent
                        height = dip(1)
                        margin = dip(10)
                        gravity = Gravity.BOTTOM
                    }
                }
            }.view

            // The file is registered whether or not it already exists locally.
            SequenceLoader.registerFile(song.artwork)
            val file = File(SequenceLoader.artworkDir, song.artwork)
            // Use the local artwork file when present, otherwise load it from the server
            if (file.exists()) {
                artwork!!.setImageDrawable(App.drawableFromFile(file))
            } else {
                // Any pending Picasso request aimed at this ImageView is cancelled before a new
                // load targets it.
                Picasso.with(App.context).cancelRequest(artwork)
                // The remote URL is the platform's artwork base URL followed by the same file name
                // that is used for the local file.
                Picasso.with(App.context).load(App.platform.songArtworkURL + song.artwork).into(artwork)
            }
            return rowView
        }
    }
}
