/*
 * Modifier element that creates and updates a text input node linking a text input service
 * adapter, a legacy text field state and a selection manager. createNode builds the node from the
 * three fields. updateNode moves an attached node from its old adapter to the new one and swaps in
 * the new state and manager. equals compares the adapter by value but the state and manager by
 * identity, and toString lists all three.
 */
package unnamed;

final class LegacyAdaptingPlatformTextInputModifier extends ModifierNodeElement {
   public final TextInputServiceAdapter serviceAdapter;
   public final LegacyTextFieldState legacyTextFieldState;
   public final TextFieldSelectionManager textFieldSelectionManager;

   public LegacyAdaptingPlatformTextInputModifier(TextInputServiceAdapter serviceAdapter, LegacyTextFieldState legacyTextFieldState, TextFieldSelectionManager textFieldSelectionManager) {
      this.serviceAdapter = serviceAdapter;
      this.legacyTextFieldState = legacyTextFieldState;
      this.textFieldSelectionManager = textFieldSelectionManager;
   }

   @Override
   public final ModifierNode createNode() {
      LegacyTextFieldState state = this.legacyTextFieldState;
      TextFieldSelectionManager selectionManager = this.textFieldSelectionManager;
      TextInputServiceAdapter adapter = this.serviceAdapter;
      return new LegacyTextInputNode(adapter, state, selectionManager);
   }

   /**
    * State and selection manager match only when they are the same instances. hashCode stays
    * consistent with this, because identical objects hash alike.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LegacyAdaptingPlatformTextInputModifier)) {
         return false;
      } else {
         LegacyAdaptingPlatformTextInputModifier that = (LegacyAdaptingPlatformTextInputModifier)other;
         if (!Objects2.areEqual(this.serviceAdapter, that.serviceAdapter)) {
            return false;
         } else if (this.legacyTextFieldState != that.legacyTextFieldState) {
            return false;
         } else {
            return this.textFieldSelectionManager == that.textFieldSelectionManager;
         }
      }
   }

   @Override
   public final void updateNode(ModifierNode node) {
      LegacyTextInputNode textInputNode = (LegacyTextInputNode)node;
      // An attached node first stops input and unregisters from its current adapter, so the old
      // adapter no longer points at it.
      if (textInputNode.attached) {
         textInputNode.adapter.stopInput();
         textInputNode.adapter.unregisterModifier(textInputNode);
      }

      TextInputServiceAdapter adapter = this.serviceAdapter;
      textInputNode.adapter = adapter;
      // The new adapter must not already hold a node; after the check, the attached node becomes
      // its textInputModifierNode.
      if (textInputNode.attached) {
         if (adapter.textInputModifierNode != null) {
            InlineErrors.throwIllegalState("Expected textInputModifierNode to be null");
         }

         adapter.textInputModifierNode = textInputNode;
      }

      // State and manager are replaced whether or not the node is attached.
      textInputNode.state = this.legacyTextFieldState;
      textInputNode.selectionManager = this.textFieldSelectionManager;
   }

   @Override
   public final int hashCode() {
      int adapterHash = this.serviceAdapter.hashCode();
      int stateHash = this.legacyTextFieldState.hashCode();
      return (adapterHash * 31 + stateHash) * 31 + this.textFieldSelectionManager.hashCode();
   }

   @Override
   public final String toString() {
      TextInputServiceAdapter adapter = this.serviceAdapter;
      LegacyTextFieldState state = this.legacyTextFieldState;
      TextFieldSelectionManager selectionManager = this.textFieldSelectionManager;
      StringBuilder builder = new StringBuilder();
      builder.append("LegacyAdaptingPlatformTextInputModifier");
      builder.append("(serviceAdapter=");
      builder.append(adapter);
      builder.append(", legacyTextFieldState=");
      builder.append(state);
      builder.append(", textFieldSelectionManager=");
      builder.append(selectionManager);
      builder.append(")");
      return builder.toString();
   }
}
