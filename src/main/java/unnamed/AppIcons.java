/*
 * Builds a fixed set of vector icons once, when the class initialises, with path coordinates from
 * 0 to 24. It registers them under display names. Path strings in SVG path syntax are either
 * written out or produced by circlePath and roundedRectPath. They are handed to createIcon for
 * stroke-only or fill-only icons, or to createFilledIcon for filled shapes with stroked outlines;
 * both parse them with SvgPathParser into an ImageBuilder. The resulting ImageVector values live
 * in static final fields or locals, and the static block then gathers 58 of them into name and
 * icon pairs passed to CollectionFactory.register.
 */
package unnamed;

public final class AppIcons {

    /**
     * Each field is assigned exactly once in the static block below. The Filled variants combine a
     * filled shape with stroked lines, while todayIcon, calendarIcon and noteIcon are stroke-only
     * outlines of roughly the same shapes.
     */
    public static final ImageVector todayIcon;
    public static final ImageVector calendarIcon;
    public static final ImageVector noteIcon;
    public static final ImageVector todayFilledIcon;
    public static final ImageVector calendarFilledIcon;
    public static final ImageVector noteFilledIcon;
    public static final ImageVector backIcon;
    public static final ImageVector chevronLeftIcon;
    public static final ImageVector chevronRightIcon;
    public static final ImageVector chevronUpIcon;
    public static final ImageVector searchIcon;
    public static final ImageVector closeIcon;
    public static final ImageVector settingsIcon;
    public static final ImageVector micIcon;
    public static final ImageVector lockIcon;
    public static final ImageVector playIcon;
    public static final ImageVector pauseIcon;
    public static final ImageVector stopIcon;
    public static final ImageVector plusIcon;
    public static final ImageVector checkIcon;
    public static final ImageVector giftIcon;
    public static final ImageVector clockIcon;
    public static final ImageVector bellIcon;
    public static final ImageVector repeatIcon;
    public static final ImageVector personIcon;
    public static final ImageVector folderIcon;
    public static final ImageVector pinIcon;
    public static final ImageVector checklistIcon;
    public static final ImageVector editIcon;
    public static final ImageVector trashIcon;
    public static final ImageVector boldIcon;
    public static final ImageVector italicIcon;
    public static final ImageVector bulletsIcon;
    public static final ImageVector numberedIcon;
    public static final ImageVector headingIcon;
    public static final ImageVector phoneIcon;
    public static final ImageVector serverIcon;
    public static final ImageVector shieldIcon;
    public static final ImageVector refreshIcon;
    public static final ImageVector downloadIcon;
    public static final ImageVector uploadIcon;
    public static final ImageVector globeIcon;
    public static final ImageVector mailIcon;
    public static final ImageVector eyeIcon;
    public static final ImageVector logOutIcon;
    public static final ImageVector bookIcon;
    public static final ImageVector savedOnPhoneIcon;
    public static final ImageVector offlineIcon;
    public static final ImageVector warningIcon;
    public static final ImageVector errorIcon;
    public static final ImageVector infoIcon;
    public static final ImageVector questionIcon;

    // Builds a circle path centred at (cx, cy) out of two half arcs.
    public static String circlePath(float cx, float cy, float r) {
        // Worked example for cx = 12, cy = 12, r = 4: the path moves to the leftmost point (8,
        // 12), a relative arc with radii 4 travels +8 in x to (16, 12), and a second arc travels
        // -8 back to (8, 12) before z closes it. Two arcs are needed because an SVG arc whose
        // start and end points coincide draws nothing.
        StringBuilder builder = PathStrings.startPath("M", cx - r, " ", cy, "a");
        PathStrings.appendParts(builder, r, " ", r, " 0 1 0 ");
        PathStrings.appendParts(builder, 2.0f * r, " 0a", r, " ");
        return builder.append(r).append(" 0 1 0 ").append(-2.0f * r).append(" 0z").toString();
    }

    /**
     * Fills pathA and pathB together in black, then strokes pathA at width 1.75 on top so the
     * filled shape keeps its outline, and finally strokes pathC when it is non-empty. pathB is
     * filled but never stroked, so it suits inner shapes; note-filled passes an empty pathC and
     * gets only the fill and one outline.
     */
    public static ImageVector createFilledIcon(String name, String pathA, String pathB, String pathC) {
        ImageBuilder builder = new ImageBuilder(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        // pathA and pathB are concatenated into one string before parsing, so a non-empty pathB
        // must begin with its own moveto command, as each caller's does.
        ImageBuilder.addPath(builder, SvgPathParser.parse(pathA + pathB), new SolidColorBrush(Colors.BLACK), null, 0.0f, 16372);
        appendPath(builder, pathA);
        // Testing length rather than null means pathC must be non-null; an empty string skips the
        // extra stroke.
        if (pathC.length() > 0) {
            appendPath(builder, pathC);
        }
        return builder.build();
    }

    // Flag 4 drops the fill path, flag 8 selects the thinner stroke width.
    public static ImageVector createIcon(AppIcons icons, String name, String stroke, String fill, int flags) {
        // With flags 12 (4 and 8 together), used by most icons, any fill is dropped and the stroke
        // is 1.75 wide. Flags 8 keeps the fill for solid glyphs such as play, pause, stop and
        // more. Flags 4 alone, used only for bold, drops the fill but keeps the heavier 2.2
        // stroke.
        String fillPath = ((flags & 4) != 0 ? null : fill);
        float strokeWidth = (flags & 8) != 0 ? 1.75f : 2.2f;
        ImageBuilder builder = new ImageBuilder(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        // An empty stroke string adds no stroke path, which is how the fill-only icons get no
        // outline. If the stroke is empty and the fill is also dropped, the built icon has no
        // paths.
        if (stroke.length() > 0) {
            ImageBuilder.addPath(builder, SvgPathParser.parse(stroke), null, new SolidColorBrush(Colors.BLACK), strokeWidth, 15454);
        }
        if (fillPath != null) {
            ImageBuilder.addPath(builder, SvgPathParser.parse(fillPath), new SolidColorBrush(Colors.BLACK), null, 0.0f, 16374);
        }
        return builder.build();
    }

    /**
     * Adds a stroke-only black path at the fixed width of 1.75, regardless of any flags;
     * createFilledIcon uses it for outlines and extra lines.
     */
    public static final void appendPath(ImageBuilder imageBuilder, String d) {
        ImageBuilder.addPath(imageBuilder, SvgPathParser.parse(d), null, new SolidColorBrush(Colors.BLACK), 1.75f, 15454);
    }

    // Builds a rounded rectangle path, drawn clockwise from the top-left corner.
    public static String roundedRectPath(float x, float y, float width, float height, float radius) {
        // Width and height need to be at least 2 * radius; smaller values make the spans negative,
        // and the straight sides then run backwards.
        float diameter = 2.0f * radius;
        float horizontalSpan = width - diameter;
        float verticalSpan = height - diameter;
        float negativeRadius = -radius;
        // For x = 3, y = 4, width = 18, height = 18, radius = 2, both spans are 14. The path
        // starts at (5, 4), goes h14 to (19, 4), arcs +2,+2 to (21, 6), goes v14 to (21, 20), arcs
        // -2,+2 to (19, 22), goes h-14 to (5, 22), arcs -2,-2 to (3, 20), goes v-14 to (3, 6), and
        // arcs +2,-2 back to (5, 4) before z.
        StringBuilder builder = PathStrings.startPath("M", x + radius, " ", y, "h");
        PathStrings.appendParts(builder, horizontalSpan, "a", radius, " ");
        PathStrings.appendParts(builder, radius, " 0 0 1 ", radius, " ");
        PathStrings.appendParts(builder, radius, "v", verticalSpan, "a");
        PathStrings.appendParts(builder, radius, " ", radius, " 0 0 1 ");
        PathStrings.appendParts(builder, negativeRadius, " ", radius, "h");
        PathStrings.appendParts(builder, -horizontalSpan, "a", radius, " ");
        PathStrings.appendParts(builder, radius, " 0 0 1 ", negativeRadius, " ");
        PathStrings.appendParts(builder, negativeRadius, "v", -verticalSpan, "a");
        PathStrings.appendParts(builder, radius, " ", radius, " 0 0 1 ");
        return builder.append(radius).append(" ").append(negativeRadius).append("z").toString();
    }

    static {
        // The array is sized to match the 58 entries assigned below. Each slot is filled only
        // after its icon has been built, so no pair holds a null icon.
        Pair[] pairs = new Pair[58];
        AppIcons instance = new AppIcons();
        // A radius-4 circle at the centre plus eight short straight segments around it, all
        // stroked with no fill.
        todayIcon = createIcon(instance, "today", circlePath(12.0f, 12.0f, 4.0f).concat("M12 2v2M12 20v2M4.93 4.93l1.41 1.41M17.66 17.66l1.41 1.41M2 12h2M20 12h2M6.34 17.66l-1.41 1.41M19.07 4.93l-1.41 1.41"), null, 12);
        // roundedRectPath output ends in z and the appended literal starts with M, so
        // concatenating them just adds further subpaths to one stroke path.
        calendarIcon = createIcon(instance, "calendar", roundedRectPath(3.0f, 4.0f, 18.0f, 18.0f, 2.0f).concat("M8 2v4M16 2v4M3 10h18"), null, 12);
        noteIcon = createIcon(instance, "note", "M16 3H5a2 2 0 0 0-2 2v14a2 2 0 0 0 2 2h14a2 2 0 0 0 2-2V8zM15 3v4a2 2 0 0 0 2 2h4", null, 12);
        // The filled version enlarges the circle to radius 4.5, fills and outlines it, and strokes
        // the eight segments through pathC; pathB is empty, so nothing extra is filled.
        todayFilledIcon = createFilledIcon("today-filled", circlePath(12.0f, 12.0f, 4.5f), "", "M12 2v2M12 20v2M4.93 4.93l1.41 1.41M17.66 17.66l1.41 1.41M2 12h2M20 12h2M6.34 17.66l-1.41 1.41M19.07 4.93l-1.41 1.41");
        // The rectangle and the thin bar from pathB are filled together and the rectangle is
        // outlined. pathC then adds the two short vertical lines at the top as strokes.
        calendarFilledIcon = createFilledIcon("calendar-filled", roundedRectPath(3.0f, 4.0f, 18.0f, 18.0f, 2.0f), "M3.9 9.25h16.2v1.5H3.9z", "M8 2v4M16 2v4");
        noteFilledIcon = createFilledIcon("note-filled", "M16 3H5a2 2 0 0 0-2 2v14a2 2 0 0 0 2 2h14a2 2 0 0 0 2-2V8z", "M14.9 4.6v2.4a2.1 2.1 0 0 0 2.1 2.1h2.4z", "");
        backIcon = createIcon(instance, "back", "M12 19l-7-7 7-7M19 12H5", null, 12);
        chevronLeftIcon = createIcon(instance, "chevron-left", "M15 18l-6-6 6-6", null, 12);
        chevronRightIcon = createIcon(instance, "chevron-right", "M9 18l6-6-6-6", null, 12);
        chevronUpIcon = createIcon(instance, "chevron-up", "M18 15l-6-6-6 6", null, 12);
        // Icons held in locals rather than fields, such as this one, are reachable only through
        // the registered pairs.
        ImageVector chevronDownIcon = createIcon(instance, "chevron-down", "M6 9l6 6 6-6", null, 12);
        searchIcon = createIcon(instance, "search", circlePath(11.0f, 11.0f, 8.0f).concat("M21 21l-4.3-4.3"), null, 12);
        // Three filled dots of radius 1.6 at x = 5, 12 and 19. Flags 8 keeps the fill, and the
        // empty stroke string adds no outline.
        ImageVector moreIcon = createIcon(instance, "more", "", circlePath(5.0f, 12.0f, 1.6f) + circlePath(12.0f, 12.0f, 1.6f) + circlePath(19.0f, 12.0f, 1.6f), 8);
        closeIcon = createIcon(instance, "close", "M18 6L6 18M6 6l12 12", null, 12);
        // The two lines and two radius-3 circles are passed to PathStrings.joinPaths to form the
        // single stroke string.
        settingsIcon = createIcon(instance, "settings", PathStrings.joinPaths("M20 7h-9M14 17H5", circlePath(17.0f, 17.0f, 3.0f), circlePath(7.0f, 7.0f, 3.0f)), null, 12);
        micIcon = createIcon(instance, "mic", roundedRectPath(9.0f, 2.0f, 6.0f, 13.0f, 3.0f).concat("M19 10v2a7 7 0 0 1-14 0v-2M12 19v3"), null, 12);
        lockIcon = createIcon(instance, "lock", roundedRectPath(3.0f, 11.0f, 18.0f, 11.0f, 2.0f).concat("M7 11V7a5 5 0 0 1 10 0v4"), null, 12);
        ImageVector keyboardIcon = createIcon(instance, "keyboard", roundedRectPath(2.0f, 4.0f, 20.0f, 16.0f, 2.0f).concat("M6 8h.01M10 8h.01M14 8h.01M18 8h.01M8 12h.01M12 12h.01M16 12h.01M7 16h10"), null, 12);
        playIcon = createIcon(instance, "play", "", "M6 5.2a1.6 1.6 0 0 1 2.4-1.4l11.2 6.8a1.6 1.6 0 0 1 0 2.8L8.4 20.2A1.6 1.6 0 0 1 6 18.8z", 8);
        // Pause fills two 4 by 16 rounded rectangles with corner radius 1.2, concatenated into one
        // fill path.
        pauseIcon = createIcon(instance, "pause", "", roundedRectPath(6.0f, 4.0f, 4.0f, 16.0f, 1.2f).concat(roundedRectPath(14.0f, 4.0f, 4.0f, 16.0f, 1.2f)), 8);
        // Stop fills one 14 by 14 rounded square with corner radius 2.5.
        stopIcon = createIcon(instance, "stop", "", roundedRectPath(5.0f, 5.0f, 14.0f, 14.0f, 2.5f), 8);
        ImageVector waves = createIcon(instance, "waves", "M2 10v3M6 6v11M10 3v18M14 8v7M18 5v13M22 10v3", null, 12);
        plusIcon = createIcon(instance, "plus", "M5 12h14M12 5v14", null, 12);
        checkIcon = createIcon(instance, "check", "M20 6L9 17l-5-5", null, 12);
        giftIcon = createIcon(instance, "gift", roundedRectPath(3.0f, 8.0f, 18.0f, 4.0f, 1.0f).concat("M12 8v13M19 12v7a2 2 0 0 1-2 2H7a2 2 0 0 1-2-2v-7M7.5 8a2.5 2.5 0 0 1 0-5A4.8 8 0 0 1 12 8a4.8 8 0 0 1 4.5-5 2.5 2.5 0 0 1 0 5"), null, 12);
        clockIcon = createIcon(instance, "clock", circlePath(12.0f, 12.0f, 10.0f).concat("M12 6v6l4 2"), null, 12);
        bellIcon = createIcon(instance, "bell", "M10.27 21a2 2 0 0 0 3.46 0M3.26 15.33A1 1 0 0 0 4 17h16a1 1 0 0 0 .74-1.67C19.41 13.96 18 12.5 18 8A6 6 0 0 0 6 8c0 4.5-1.41 5.96-2.74 7.33", null, 12);
        repeatIcon = createIcon(instance, "repeat", "M17 2l4 4-4 4M3 11v-1a4 4 0 0 1 4-4h14M7 22l-4-4 4-4M21 13v1a4 4 0 0 1-4 4H3", null, 12);
        ImageVector placeIcon = createIcon(instance, "place", "M20 10c0 5-5.54 10.19-7.4 11.8a1 1 0 0 1-1.2 0C9.54 20.19 4 15 4 10a8 8 0 0 1 16 0".concat(circlePath(12.0f, 10.0f, 3.0f)), null, 12);
        personIcon = createIcon(instance, "person", "M19 21v-2a4 4 0 0 0-4-4H9a4 4 0 0 0-4 4v2".concat(circlePath(12.0f, 7.0f, 4.0f)), null, 12);
        folderIcon = createIcon(instance, "folder", "M20 20a2 2 0 0 0 2-2V8a2 2 0 0 0-2-2h-7.9a2 2 0 0 1-1.69-.9L9.6 3.9A2 2 0 0 0 7.93 3H4a2 2 0 0 0-2 2v13a2 2 0 0 0 2 2z", null, 12);
        pinIcon = createIcon(instance, "pin", "M12 17v5M9 10.76a2 2 0 0 1-1.11 1.79l-1.78.9A2 2 0 0 0 5 15.24V16a1 1 0 0 0 1 1h12a1 1 0 0 0 1-1v-.76a2 2 0 0 0-1.11-1.79l-1.78-.9A2 2 0 0 1 15 10.76V7a1 1 0 0 1 1-1 2 2 0 0 0 0-4H8a2 2 0 0 0 0 4 1 1 0 0 1 1 1z", null, 12);
        checklistIcon = createIcon(instance, "checklist", "M3 17l2 2 4-4M3 7l2 2 4-4M13 6h8M13 12h8M13 18h8", null, 12);
        ImageVector attachIcon = createIcon(instance, "attach", "M21.44 11.05l-9.19 9.19a6 6 0 0 1-8.49-8.49l8.57-8.57A4 4 0 1 1 18 8.84l-8.59 8.57a2 2 0 0 1-2.83-2.83l8.49-8.48", null, 12);
        editIcon = createIcon(instance, "edit", "M21.17 6.81a1 1 0 0 0-3.99-3.99L3.84 16.17a2 2 0 0 0-.5.83l-1.32 4.35a.5.5 0 0 0 .62.62l4.35-1.32a2 2 0 0 0 .83-.5zM15 5l4 4", null, 12);
        trashIcon = createIcon(instance, "trash", "M3 6h18M19 6v14a2 2 0 0 1-2 2H7a2 2 0 0 1-2-2V6M8 6V4a2 2 0 0 1 2-2h4a2 2 0 0 1 2 2v2", null, 12);
        ImageVector undo = createIcon(instance, "undo", "M9 14L4 9l5-5M4 9h10.5a5.5 5.5 0 0 1 0 11H11", null, 12);
        ImageVector restore = createIcon(instance, "restore", "M3 12a9 9 0 1 0 9-9 9.75 9.75 0 0 0-6.74 2.74L3 8M3 3v5h5", null, 12);
        // Passing a null fill with flags 4 yields a stroke-only glyph at width 2.2, heavier than
        // the 1.75 used by the other stroke icons.
        boldIcon = createIcon(instance, "bold", "M6 12h9a4 4 0 0 1 0 8H7a1 1 0 0 1-1-1V5a1 1 0 0 1 1-1h7a4 4 0 0 1 0 8", null, 4);
        italicIcon = createIcon(instance, "italic", "M19 4h-9M14 20H5M15 4L9 20", null, 12);
        bulletsIcon = createIcon(instance, "bullets", "M8 6h13M8 12h13M8 18h13M3 6h.01M3 12h.01M3 18h.01", null, 12);
        numberedIcon = createIcon(instance, "numbered", "M10 6h11M10 12h11M10 18h11M3 4h1v5M2 9h4M2 14c0-2 4-2 4 0 0 1-4 3-4 5h4", null, 12);
        headingIcon = createIcon(instance, "heading", "M6 12h12M6 20V4M18 20V4", null, 12);
        phoneIcon = createIcon(instance, "phone", roundedRectPath(5.0f, 2.0f, 14.0f, 20.0f, 2.0f).concat("M12 18h.01"), null, 12);
        // Two stacked 20 by 8 rounded rectangles, plus two segments only 0.01 long that mark
        // single points.
        serverIcon = createIcon(instance, "server", roundedRectPath(2.0f, 2.0f, 20.0f, 8.0f, 2.0f) + roundedRectPath(2.0f, 14.0f, 20.0f, 8.0f, 2.0f) + "M6 6h.01M6 18h.01", null, 12);
        shieldIcon = createIcon(instance, "shield", "M20 13c0 5-3.5 7.5-7.66 8.95a1 1 0 0 1-.67-.01C7.5 20.5 4 18 4 13V6a1 1 0 0 1 1-1c2 0 4.5-1.2 6.24-2.72a1.17 1.17 0 0 1 1.52 0C14.51 3.81 17 5 19 5a1 1 0 0 1 1 1zM9 12l2 2 4-4", null, 12);
        refreshIcon = createIcon(instance, "refresh", "M3 12a9 9 0 0 1 9-9 9.75 9.75 0 0 1 6.74 2.74L21 8M21 3v5h-5M21 12a9 9 0 0 1-9 9 9.75 9.75 0 0 1-6.74-2.74L3 16M8 16H3v5", null, 12);
        downloadIcon = createIcon(instance, "download", "M12 15V3M21 15v4a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-4M7 10l5 5 5-5", null, 12);
        uploadIcon = createIcon(instance, "upload", "M12 3v12M17 8l-5-5-5 5M21 15v4a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-4", null, 12);
        globeIcon = createIcon(instance, "globe", circlePath(12.0f, 12.0f, 10.0f).concat("M12 2a14.5 14.5 0 0 0 0 20 14.5 14.5 0 0 0 0-20M2 12h20"), null, 12);
        mailIcon = createIcon(instance, "mail", roundedRectPath(2.0f, 4.0f, 20.0f, 16.0f, 2.0f).concat("M22 7l-8.97 5.7a1.94 1.94 0 0 1-2.06 0L2 7"), null, 12);
        eyeIcon = createIcon(instance, "eye", "M2.06 12.35a1 1 0 0 1 0-.7 10.75 10.75 0 0 1 19.88 0 1 1 0 0 1 0 .7 10.75 10.75 0 0 1-19.88 0".concat(circlePath(12.0f, 12.0f, 3.0f)), null, 12);
        logOutIcon = createIcon(instance, "log-out", "M16 17l5-5-5-5M21 12H9M9 21H5a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2h4", null, 12);
        bookIcon = createIcon(instance, "book", "M4 19.5v-15A2.5 2.5 0 0 1 6.5 2H19a1 1 0 0 1 1 1v18a1 1 0 0 1-1 1H6.5a1 1 0 0 1 0-5H20", null, 12);
        savedOnPhoneIcon = createIcon(instance, "saved-on-phone", roundedRectPath(5.0f, 2.0f, 14.0f, 20.0f, 2.0f).concat("M9 12l2 2 4-4"), null, 12);
        offlineIcon = createIcon(instance, "offline", "M12 20h.01M8.5 16.43a5 5 0 0 1 7 0M5 12.86a10 10 0 0 1 5.17-2.69M19 12.86a10 10 0 0 0-2-1.52M2 8.82a15 15 0 0 1 4.18-2.64M22 8.82a15 15 0 0 0-11.29-3.76M2 2l20 20", null, 12);
        warningIcon = createIcon(instance, "warning", "M21.73 18l-8-14a2 2 0 0 0-3.48 0l-8 14A2 2 0 0 0 4 21h16a2 2 0 0 0 1.73-3zM12 9v4M12 17h.01", null, 12);
        errorIcon = createIcon(instance, "error", circlePath(12.0f, 12.0f, 10.0f).concat("M12 8v4M12 16h.01"), null, 12);
        infoIcon = createIcon(instance, "info", circlePath(12.0f, 12.0f, 10.0f).concat("M12 16v-4M12 8h.01"), null, 12);
        questionIcon = createIcon(instance, "question", circlePath(12.0f, 12.0f, 10.0f).concat("M9.09 9a3 3 0 0 1 5.83 1c0 2-3 3-3 3M12 17h.01"), null, 12);
        // Pair display names use capitalised camel case, which differs from the lowercase
        // hyphenated names given to the builders.
        pairs[0] = new Pair("Today", todayIcon);
        pairs[1] = new Pair("TodayFilled", todayFilledIcon);
        pairs[2] = new Pair("Calendar", calendarIcon);
        pairs[3] = new Pair("CalendarFilled", calendarFilledIcon);
        pairs[4] = new Pair("Note", noteIcon);
        pairs[5] = new Pair("NoteFilled", noteFilledIcon);
        pairs[6] = new Pair("Back", backIcon);
        pairs[7] = new Pair("ChevronLeft", chevronLeftIcon);
        pairs[8] = new Pair("ChevronRight", chevronRightIcon);
        pairs[9] = new Pair("ChevronUp", chevronUpIcon);
        pairs[10] = new Pair("ChevronDown", chevronDownIcon);
        pairs[11] = new Pair("Search", searchIcon);
        pairs[12] = new Pair("More", moreIcon);
        pairs[13] = new Pair("Close", closeIcon);
        pairs[14] = new Pair("Settings", settingsIcon);
        pairs[15] = new Pair("Mic", micIcon);
        pairs[16] = new Pair("Lock", lockIcon);
        pairs[17] = new Pair("Keyboard", keyboardIcon);
        pairs[18] = new Pair("Play", playIcon);
        pairs[19] = new Pair("Pause", pauseIcon);
        pairs[20] = new Pair("Stop", stopIcon);
        pairs[21] = new Pair("Waves", waves);
        pairs[22] = new Pair("Plus", plusIcon);
        pairs[23] = new Pair("Check", checkIcon);
        pairs[24] = new Pair("Gift", giftIcon);
        pairs[25] = new Pair("Clock", clockIcon);
        pairs[26] = new Pair("Bell", bellIcon);
        pairs[27] = new Pair("Repeat", repeatIcon);
        pairs[28] = new Pair("Place", placeIcon);
        pairs[29] = new Pair("Person", personIcon);
        pairs[30] = new Pair("Folder", folderIcon);
        pairs[31] = new Pair("Pin", pinIcon);
        pairs[32] = new Pair("Checklist", checklistIcon);
        pairs[33] = new Pair("Attach", attachIcon);
        pairs[34] = new Pair("Edit", editIcon);
        pairs[35] = new Pair("Trash", trashIcon);
        pairs[36] = new Pair("Undo", undo);
        pairs[37] = new Pair("Restore", restore);
        pairs[38] = new Pair("Bold", boldIcon);
        pairs[39] = new Pair("Italic", italicIcon);
        pairs[40] = new Pair("Heading", headingIcon);
        pairs[41] = new Pair("Phone", phoneIcon);
        pairs[42] = new Pair("Server", serverIcon);
        pairs[43] = new Pair("Shield", shieldIcon);
        pairs[44] = new Pair("Refresh", refreshIcon);
        pairs[45] = new Pair("Download", downloadIcon);
        pairs[46] = new Pair("Upload", uploadIcon);
        pairs[47] = new Pair("Globe", globeIcon);
        pairs[48] = new Pair("Mail", mailIcon);
        pairs[49] = new Pair("Eye", eyeIcon);
        pairs[50] = new Pair("LogOut", logOutIcon);
        pairs[51] = new Pair("Book", bookIcon);
        pairs[52] = new Pair("SavedOnPhone", savedOnPhoneIcon);
        pairs[53] = new Pair("Offline", offlineIcon);
        pairs[54] = new Pair("Warning", warningIcon);
        pairs[55] = new Pair("Error", errorIcon);
        pairs[56] = new Pair("Info", infoIcon);
        pairs[57] = new Pair("Question", questionIcon);
        // Registration runs last, after every slot of the array is set, and receives the whole
        // array in one call.
        CollectionFactory.register(pairs);
    }
}
