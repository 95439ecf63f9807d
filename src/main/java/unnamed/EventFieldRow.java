/*
 * Composable body that draws one event field: a header row with the hint and up to two status
 * labels, then a content row holding the value, a spacer and a column with subtitle and caption.
 * It ends with either a small spacer or a scaled container. Each layout node is opened with
 * startReusableNode, created or reused depending on whether the composer is inserting, filled
 * through the node setters and closed with end(true); these opens and closes must stay paired.
 * When the changed flags allow, the composer skips the whole body.
 */
package unnamed;

public final class EventFieldRow implements ComposableContent {
   public final String label;
   public final boolean compact;
   public final float iconSize;
   public final String hint;
   public final Action0 leadingIcon;
   public final String prefix;
   public final String suffix;
   public final Action0 trailingIcon;
   public final String valueText;
   public final String subtitle;
   public final String caption;

   /**
    * Three parameters are stored under other names: value becomes valueText, placeholder becomes
    * subtitle and icon becomes caption, and invoke reads only the fields.
    */
   public EventFieldRow(String label, boolean compact, float iconSize, String hint, Action0 leadingIcon, String prefix, String suffix, Action0 trailingIcon, String value, String placeholder, String icon) {
      this.label = label;
      this.compact = compact;
      this.iconSize = iconSize;
      this.hint = hint;
      this.leadingIcon = leadingIcon;
      this.prefix = prefix;
      this.suffix = suffix;
      this.trailingIcon = trailingIcon;
      this.valueText = value;
      this.subtitle = placeholder;
      this.caption = icon;
   }

   @Override
   public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = (Integer) changedArg;
      // When the composer reports nothing to run, skipToGroupEnd keeps the previously emitted
      // content instead.
      if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
         ThemeSpacing vertical = AppTheme.spacing;
         EmptyModifier base = EmptyModifier.INSTANCE;
         Modifier2 header = SuppressedUtils.padding(base, 20.0F, 4.0F, 4.0F, 0.0F, 8);
         VerticalAlignment rowAlignment = Keys.centerVertically;
         HorizontalArrangement rowArrangement = ScopeUtils.rowStart;
         RowPolicy headerPolicy = RowLayout.rowPolicy(rowArrangement, rowAlignment, composer, 48);
         int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap headerLocals = composer.currentLocalMap();
         Modifier2 headerModifier = ComposeUtils.rememberModifierWithGroup(composer, header);
         // Opens the header row; the setters below fill each node in the same order: measure
         // policy, local map, key hash, then modifier.
         composer.startReusableNode();
         boolean inserting = composer.inserting;
         NodeConstructor nodeConstructor = LayoutNodes.CONSTRUCTOR;
         // A new node is built only on first insertion; otherwise the node already at this
         // position is reused and only updated.
         if (inserting) {
            composer.createNode(nodeConstructor);
         } else {
            composer.useNode();
         }

         NodeSetter setMeasurePolicy = Keys.setMeasurePolicy;
         DoriHelpers.updateNode(setMeasurePolicy, composer, headerPolicy);
         NodeSetter setLocalMap = Keys.setLocalMap;
         DoriHelpers.updateNode(setLocalMap, composer, headerLocals);
         Integer headerKeyHashValue = headerKeyHash;
         NodeSetter setKeyHash = Keys.setKeyHash;
         DoriHelpers.updateNode(setKeyHash, composer, headerKeyHashValue);
         DoriHelpers.initSemantics(composer);
         NodeSetter setModifier = Keys.setModifier;
         DoriHelpers.updateNode(setModifier, composer, headerModifier);
         // A weight of 1 with fill lets the hint take the width left over by the labels.
         WeightModifier weight = new WeightModifier(1.0F, true);
         TypeStyle hintStyle = AppTheme.typography(composer).body;
         long hintColor = AppTheme.colors(composer).secondary;
         DoriText.text(this.hint, weight, hintColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 131064);
         IconPlacement state = IconPlacement.OnField;
         Action0 leadingIcon = this.leadingIcon;
         if (leadingIcon != null) {
            // The two branches use different group keys so the composer keeps the with-icon and
            // without-icon headers apart; both are closed by the same end(false).
            composer.startReplaceGroup(-2027759022);
            DoriComposeUtils.StatusLabel(DoriIcons.edit, this.prefix, leadingIcon, null, state, false, composer, 24576, 40);
         } else {
            composer.startReplaceGroup(1564063367);
         }

         composer.end(false);
         // The close label is drawn in every case, even when trailingIcon is null.
         DoriComposeUtils.StatusLabel(DoriIcons.close, this.suffix, this.trailingIcon, null, state, false, composer, 24576, 40);
         // Closes the header row node.
         composer.end(true);
         Modifier2 labelPadding = SuppressedUtils.paddingHorizontal(base, 20.0F, 0.0F, 2);
         String label = this.label;
         boolean labelChanged = composer.changed(label);
         Object semanticsBlock = composer.rememberedValue();
         // The semantics block is rebuilt only when label changes or nothing is remembered yet, so
         // recompositions with the same label reuse the stored object.
         if (labelChanged || semanticsBlock == ComposerDefaults.EMPTY) {
            semanticsBlock = new LabelSemantics(label, 26);
            composer.updateRememberedValue(semanticsBlock);
         }

         // The label reaches the content row only as semantics; it is not drawn as text anywhere
         // in this body.
         Modifier2 content = SemanticsModifiers.semantics(labelPadding, true, (Action1) semanticsBlock);
         // The content row aligns its children to the top, while the header row centers them
         // vertically.
         RowPolicy valuePolicy = RowLayout.rowPolicy(rowArrangement, Keys.top, composer, 48);
         int valueKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap valueLocals = composer.currentLocalMap();
         Modifier2 valueModifier = ComposeUtils.rememberModifierWithGroup(composer, content);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(nodeConstructor);
         } else {
            composer.useNode();
         }

         DoriHelpers.updateNode(setMeasurePolicy, composer, valuePolicy);
         DoriHelpers.updateNode(setLocalMap, composer, valueLocals);
         SharedHelpers.setKeyHash(valueKeyHash, composer, setKeyHash, composer);
         DoriHelpers.updateNode(setModifier, composer, valueModifier);
         TypeStyle valueStyle = AppTheme.typography(composer).title;
         long valueColor = AppTheme.colors(composer).primary;
         DoriText.text(this.valueText, null, valueColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 0, 131066);
         WidgetUtilsKt.composeWithModifier(composer, LayoutModifiers.height(base, 12.0F));
         Modifier2 columnPadding = SuppressedUtils.padding(base, 0.0F, 0.0F, 0.0F, 6.0F, 7);
         ColumnPolicy columnPolicy = ColumnLayout.columnPolicy(ScopeUtils.columnTop, Keys.start, composer, 0);
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap columnLocals = composer.currentLocalMap();
         Modifier2 columnModifier = ComposeUtils.rememberModifierWithGroup(composer, columnPadding);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(nodeConstructor);
         } else {
            composer.useNode();
         }

         DoriHelpers.updateNode(setMeasurePolicy, composer, columnPolicy);
         DoriHelpers.updateNode(setLocalMap, composer, columnLocals);
         SharedHelpers.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
         DoriHelpers.updateNode(setModifier, composer, columnModifier);
         TypeStyle subtitleStyle = AppTheme.typography(composer).body;
         long subtitleColor = AppTheme.colors(composer).primary;
         DoriText.text(this.subtitle, null, subtitleColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 131066);
         TypeStyle captionStyle = AppTheme.typography(composer).body;
         long captionColor = AppTheme.colors(composer).secondary;
         DoriText.text(this.caption, null, captionColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 131066);
         // The first end closes the column and the second the content row; without both, the
         // trailing spacer or container would end up nested inside them.
         composer.end(true);
         composer.end(true);
         // iconSize is used only when compact is false; a compact field gets a plain spacer of
         // size 24 instead.
         if (this.compact) {
            composer.startReplaceGroup(-1680356529);
            WidgetUtilsKt.composeWithModifier(composer, LayoutModifiers.size(base, 24.0F));
            composer.end(false);
         } else {
            composer.startReplaceGroup(-1680354264);
            FillModifier fillMaxWidth = LayoutModifiers.fillMaxWidth;
            Modifier2 containerModifier = LayoutModifiers.size(fillMaxWidth, 96.0F);
            ArrayUtilsKt.ScaledContainer(this.iconSize, containerModifier, composer, 48);
            composer.end(false);
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
