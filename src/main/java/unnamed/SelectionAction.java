/*
 * A deferred selection callback. Kinds 0 and 1 both pass a category option to the owner's
 * selectOption. Any other kind stores a song in the music view model's selected-song state and
 * then reports the change. Each call returns the unit value.
 */
package unnamed;

import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.Song;

public final class SelectionAction implements Callback0
{
    public final int kind;
    public final BaseViewModel owner;
    public final SerializableObject argument;

    public SelectionAction(final BaseViewModel owner, final SerializableObject argument, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final UnitValue unit = UnitValue.INSTANCE;
        final SerializableObject argument = this.argument;
        final BaseViewModel owner = this.owner;
        switch (kind) {
            default: {
                final MusicViewModel musicViewModel = (MusicViewModel)owner;
                final Song song = (Song)argument;
                // The state is updated before onSongChanged runs, so the handler sees the new
                // song.
                final StateHolder selectedSong = musicViewModel.selectedSong;
                selectedSong.update(null, song);
                musicViewModel.onSongChanged();
                return unit;
            }
            case 1: {
                ((CategorySelector)owner).selectOption((CategoryOption)argument);
                return unit;
            }
            case 0: {
                ((CategorySelector)owner).selectOption((CategoryOption)argument);
                return unit;
            }
        }
    }
}
