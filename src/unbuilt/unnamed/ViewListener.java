/*
 * Callback contract for showing, hiding, resetting, updating and dismissing a view state;
 * showOrDefault simply calls show.
 */
package unnamed;

public interface ViewListener {
   void show(ViewState state);

   void hide();

   void reset();

   void update(ViewState state);

   default void showOrDefault(ViewState state) {
      this.show(state);
   }

   void dismiss(ViewState state);
}
