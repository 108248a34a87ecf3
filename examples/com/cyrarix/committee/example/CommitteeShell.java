/*
 * Reads commands one a line, runs each against the current screen held in _screen, and prints what
 * that screen shows and what the command changed. The open command replaces _screen. A press may
 * replace it with a dialog it opened, or with the dialog's parent when it closes one. Commands
 * that change data open a change log on the default knowledge base around the call, then print the
 * created, changed and deleted objects it recorded. Rows, fields and options are found by a
 * 1-based position, a label or a wrapper name.
 */
package com.cyrarix.committee.example;

import com.cyrarix.basic.xml.TagWriter;
import com.cyrarix.committee.CommitteeStartStopListener;
import com.cyrarix.element.ElementStartStop;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.element.layout.meta.search.AttributedSearchResultSet;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.ChangeLog;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.KnowledgeBaseFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.layout.LabelProvider;
import com.cyrarix.layout.View;
import com.cyrarix.layout.basic.DefaultDisplayContext;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormHandler;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.model.CommandField;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.provider.MetaResourceProvider;
import com.cyrarix.layout.scripting.runtime.ActionContext;
import com.cyrarix.layout.scripting.template.excel.ExcelActionOp;
import com.cyrarix.layout.table.TableModel;
import com.cyrarix.layout.table.model.FormTableModel;
import com.cyrarix.layout.tree.component.TreeComponent;
import com.cyrarix.reporting.chart.gantt.component.GanttComponent;
import com.cyrarix.reporting.chart.gantt.ui.GanttChart;
import com.cyrarix.reporting.layout.meta.search.ChartComponent;
import com.cyrarix.reporting.report.model.FilterVO;
import com.cyrarix.reporting.report.model.ReportFactory;
import com.cyrarix.reporting.report.model.RevisedReport;
import com.cyrarix.mig.html.layout.Layout;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.CommandHandlerFactory;
import com.cyrarix.tool.boundsec.CommandHandlerUtil;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.tool.export.AbstractOfficeExportHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Host example: a command-line shell doing the front end's part. It boots the stand-in platform,
 * starts the committee module and runs commands, one a line, from the file named as argument or
 * from standard input.
 */
public class CommitteeShell {

	/**
	 * Every command prints its report to this stream.
	 */
	private final PrintStream _out;

	/** Splits a command from its arguments K=V; a value runs to the next argument. */
	private static final String ARGUMENT = "\\s+(?=\\S+=)";

	/**
	 * Null until the first open. Any other command before that fails with a NullPointerException,
	 * which execute prints as a failed line.
	 */
	private LayoutComponent _screen;

	/**
	 * Export folder, also used for chart images; the system property committee.exports overrides
	 * target/exports.
	 */
	private final File _exports = new File(System.getProperty("committee.exports", "target/exports"));

	/**
	 * Boots the platform, starts the module and creates a shell writing to the given stream.
	 */
	public CommitteeShell(PrintStream out) {
		_out = out;
		// The platform is booted before the module starts. The export folder is set in the
		// constructor, so it is in place before any command can run an export.
		ElementStartStop.bootPlatform();
		new CommitteeStartStopListener().startUp();
		AbstractOfficeExportHandler.setExportFolder(_exports);
	}

	/**
	 * Runs the shell on the file named as first argument, else on standard input.
	 */
	public static void main(String[] args) throws IOException {
		// The reader is closed by try-with-resources even when run throws; with no argument this
		// closes standard input as well.
		try (Reader in = args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in)) {
			new CommitteeShell(System.out).run(new BufferedReader(in));
		}
	}

	/**
	 * Runs all commands of the reader.
	 */
	public void run(BufferedReader in) throws IOException {
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped. Every other line is echoed with
			// "> " so the output shows which command produced the lines after it.
			if (!line.isEmpty() && !line.startsWith("#")) {
				_out.println("> " + line);
				execute(line);
			}
		}
	}

	/**
	 * Runs one command; what goes wrong is printed, not thrown.
	 */
	public void execute(String line) {
		// Splits only at the first whitespace run, so rest keeps the arguments' inner spacing. As
		// execute is public, a line with leading whitespace gives an empty first word, reported as
		// an unknown command.
		String[] words = line.split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		try {
			switch (words[0]) {
				case "open":
					open(rest);
					break;
				case "set":
					set(rest);
					break;
				case "select":
					select(rest.trim());
					break;
				case "press":
					press(rest.trim());
					break;
				case "show":
					show();
					break;
				case "action":
					action(rest.trim());
					break;
				case "move":
					// Expects three words: the table field, the row and the target position.
					move(rest.trim().split("\\s+"));
					break;
				default:
					_out.println("unknown command " + words[0]);
			}
		} catch (RuntimeException ex) {
			// Only runtime exceptions are caught, so one bad command is reported and the run goes
			// on.
			_out.println("failed: " + ex);
		}
	}

	private void open(String arguments) {
		// The optional second word names the model: "-" sets a null model, anything else is looked
		// up by resolve.
		String[] words = arguments.trim().split("\\s+", 2);
		if (_screen != null) {
			// The previous screen is hidden before the new one is taken.
			_screen.setVisible(false);
		}
		_screen = Layout.getComponent(words[0]);
		if (words.length > 1) {
			_screen.setModel(words[1].trim().equals("-") ? null : resolve(words[1].trim()));
		} else {
			_screen.setModel(_screen.getDefaultModel());
		}
		_screen.setVisible(true);
		show();
	}

	private void set(String arguments) {
		String[] words = arguments.trim().split("\\s+", 2);
		// A missing value becomes the empty string; for a select field this clears the selection,
		// since no label is left.
		String value = words.length > 1 ? words[1].trim() : "";
		FormField field = field(words[0]);
		// An immutable field is refused before anything is changed.
		if (field.isImmutable()) {
			_out.println("refused: field " + words[0] + " is not editable");
			return;
		}
		if (field instanceof SelectField) {
			SelectField select = (SelectField) field;
			List<Object> chosen = new ArrayList<>();
			// Select values are labels separated by ";" with blank entries skipped, so "a; ;b"
			// chooses two options.
			for (String label : value.split(";")) {
				if (!label.isBlank()) {
					chosen.add(option(select, label.trim()));
				}
			}
			select.setValue(chosen);
		} else {
			field.setAsString(value);
		}
		// Echoes the value as the field now formats it, which can differ from the typed text.
		_out.println(words[0] + " = " + value(field));
	}

	private void select(String labels) {
		// The cast assumes the current screen is a grid; otherwise the ClassCastException is
		// printed as failed.
		GridComponent grid = (GridComponent) _screen;
		List<Object> chosen = new ArrayList<>();
		for (String label : labels.split(";")) {
			chosen.add(rowObject(grid.getRows(), label.trim()));
		}
		grid.setMarked(chosen);
		// All the given rows are marked, and the first of them becomes the selected row.
		grid.setSelected(chosen.get(0));
		_out.println("selected " + label(chosen));
	}

	/**
	 * Returns the first row, in list order, that matches by 1-based position, label, toString or
	 * wrapper name. Because indexOf finds the first equal row, an equal row later in the list gets
	 * the earlier position.
	 */
	private static Object rowObject(List<Object> rows, String label) {
		for (Object row : rows) {
			if (label.equals(String.valueOf(rows.indexOf(row) + 1)) || label.equals(label(row)) || label.equals(String.valueOf(row))
				|| (row instanceof Wrapper && label.equals(((Wrapper) row).getName()))) {
				return row;
			}
		}
		throw new IllegalArgumentException("No row " + label);
	}

	/** Runs a command of the screen, or the command of a command field of the screen or its parts. */
	private void press(String line) {
		// ARGUMENT splits before each whitespace run that is followed by a token with "=" in it,
		// so "save title=Big plan due=now" yields "save", "title=Big plan" and "due=now".
		String[] words = line.split(ARGUMENT);
		String command = words[0];
		// A screen command wins over a command field of the same name; the typed arguments are
		// copied into a map of objects to fit the handler call.
		if (_screen.getCommandIds().contains(command)) {
			press(CommandHandlerFactory.getInstance().getHandler(command), _screen, new HashMap<>(arguments(words)));
			return;
		}
		// Otherwise the first command field of that name is used, searched in the screen and then
		// its dialog parts; it runs with its own stored arguments, and typed ones are ignored.
		for (LayoutComponent screen : screens()) {
			FormMember member = member(screen, command);
			if (member instanceof CommandField) {
				CommandField field = (CommandField) member;
				press(field.getCommand(), field.getComponent(), field.getArguments());
				return;
			}
		}
		_out.println("refused: no command " + command + " on " + _screen.getName());
	}

	private void press(CommandHandler handler, LayoutComponent component, Map<String, Object> arguments) {
		KnowledgeBase kb = KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase();
		// The log is opened just before the handler runs and closed in finally, so it covers the
		// handler's changes and is closed even when the handler throws.
		ChangeLog changes = kb.openChangeLog();
		HandlerResult result;
		try {
			result = CommandHandlerUtil.handleCommand(handler, DefaultDisplayContext.getDisplayContext(), component, arguments);
		} finally {
			kb.closeChangeLog(changes);
		}
		// On failure the errors are printed and the change report is skipped.
		if (!result.isSuccess()) {
			_out.println("failed: " + result.getErrors().stream().map(String::valueOf).collect(Collectors.joining("; ")));
			return;
		}
		_out.println("ok");
		for (String message : result.getMessages()) {
			_out.println("message: " + message);
		}
		// A dialog opened by the command becomes the current screen and is shown before the
		// changes are listed.
		if (result.getOpenedDialog() != null) {
			_screen = result.getOpenedDialog();
			_screen.setVisible(true);
			show();
		}
		for (KnowledgeObject ko : changes.getCreated()) {
			_out.println("created " + describe(WrapperFactory.getWrapper(ko), null));
		}
		for (Map.Entry<KnowledgeObject, Map<String, Object>> changed : changes.getChanged().entrySet()) {
			String description = describe(WrapperFactory.getWrapper(changed.getKey()), changed.getValue());
			// describe ends with ":" when no recorded attribute differs from its old value; such
			// objects are left out.
			if (!description.endsWith(":")) {
				_out.println("changed " + description);
			}
		}
		for (KnowledgeObject ko : changes.getDeleted()) {
			// Deleted objects are printed by table and object name, without a wrapper.
			_out.println("deleted " + ko.getType().getTable() + "#" + ko.getObjectName());
		}
		// By this point _screen may already be the dialog this same command opened.
		if (result.shouldCloseDialog() && _screen.openedAsDialog()) {
			_screen.closeDialog();
			_screen = _screen.getDialogParent();
			_out.println("dialog closed, back on " + _screen.getName());
		}
	}

	/** Moves the row of a table field to the given 1-based position, as dragging it does. */
	private void move(String[] words) {
		// Assumes a form screen whose member of that name is a table field backed by a
		// FormTableModel.
		FormTableModel table = (FormTableModel) ((TableField) ((FormHandler) _screen).getFormContext().getFirstMemberRecursively(words[0])).getTableModel();
		// The target position is 1-based and converted to 0-based, so "move items 3 1" moves the
		// row matched by "3" to the top.
		table.moveRow(row(table, words[1]), Integer.parseInt(words[2]) - 1);
		_out.println("moved " + words[1] + " to " + words[2]);
	}

	/** The screen and its dialog parts. */
	private List<LayoutComponent> screens() {
		// The screen comes first, so its members are searched before those of its dialog parts.
		List<LayoutComponent> screens = new ArrayList<>(List.of(_screen));
		screens.addAll(_screen.getDialogParts());
		return screens;
	}

	/** The arguments K=V following the first word. */
	private static Map<String, String> arguments(String[] words) {
		Map<String, String> arguments = new HashMap<>();
		for (int n = 1; n < words.length; n++) {
			// Each argument here contains "=" because of how ARGUMENT splits. The limit 2 keeps
			// later "=" in the value, so "q=a=b" maps q to "a=b"; a repeated key keeps the last
			// value.
			String[] argument = words[n].split("=", 2);
			arguments.put(argument[0], argument[1]);
		}
		return arguments;
	}

	private void action(String arguments) {
		String[] words = arguments.split(ARGUMENT);
		Map<String, String> parameters = arguments(words);
		KnowledgeBase kb = KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase();
		ChangeLog changes = kb.openChangeLog();
		try {
			ActionContext context = new ActionContext();
			// The first word is a class name loaded by reflection. Every exception here, checked
			// ones such as ClassNotFoundException included, is printed rather than passed on.
			Object result = ExcelActionOp.create(Class.forName(words[0]), parameters).execute(context);
			_out.println("ok: " + label(result) + " globals: " + context.getGlobalVariableStore());
		} catch (Exception ex) {
			_out.println("failed: " + ex);
		} finally {
			kb.closeChangeLog(changes);
		}
		// Counts created objects per table, sorted by table name, e.g. "{A=2, B=1}".
		Map<String, Integer> created = new TreeMap<>();
		for (KnowledgeObject ko : changes.getCreated()) {
			created.merge(ko.getType().getTable(), 1, Integer::sum);
		}
		_out.println("created " + created);
	}

	private void show() {
		_out.println("screen " + _screen.getName() + " model: " + label(_screen.getModel()));
		// The tooltip line appears only when the resource provider has a tooltip for the model.
		if (MetaResourceProvider.INSTANCE.getTooltip(_screen.getModel()) != null) {
			_out.println("  tooltip: " + MetaResourceProvider.INSTANCE.getTooltip(_screen.getModel()));
		}
		// An invalid model is validated first, so the parts printed below reflect the current
		// model.
		if (!_screen.isModelValid()) {
			_screen.validateModel(DefaultDisplayContext.getDisplayContext());
		}
		// Each dialog part is cast to FormHandler, and its fields are printed before the screen's
		// own content.
		for (LayoutComponent part : _screen.getDialogParts()) {
			_out.println("  " + part.getName() + ":");
			showMembers(((FormHandler) part).getFormContext(), "    ");
		}
		// Title and subtitle are rendered as markup into a TagWriter; a null view is skipped.
		for (View view : new View[] { _screen.writeTitleView(), _screen.writeSubtitle() }) {
			if (view != null) {
				TagWriter text = new TagWriter();
				try {
					view.write(DefaultDisplayContext.getDisplayContext(), text);
				} catch (IOException ex) {
					throw new UncheckedIOException(ex);
				}
				_out.println("  header: " + text);
			}
		}
		// The first matching kind wins. A Gantt screen without graphic data, or a chart without a
		// model, falls through to the later checks; a screen matching none prints only its
		// commands.
		if (_screen instanceof GanttComponent && ((GanttComponent) _screen).getGraphicData() != null) {
			showChart(((GanttComponent) _screen).getGraphicData());
		} else if (_screen instanceof ChartComponent && _screen.getModel() != null) {
			showReport((ChartComponent) _screen);
		} else if (_screen instanceof TreeComponent) {
			showTree((TreeComponent) _screen, _screen.getModel(), "  ");
		} else if (_screen instanceof GridComponent) {
			showRows((GridComponent) _screen);
		} else if (_screen instanceof FormHandler) {
			showMembers(((FormHandler) _screen).getFormContext(), "  ");
		}
		_out.println("  commands: " + String.join(", ", _screen.getCommandIds()));
	}

	private void showMembers(FormContainer container, String indent) {
		for (Iterator<? extends FormMember> it = container.getMembers(); it.hasNext();) {
			FormMember member = it.next();
			// Since && binds tighter than ||, hidden members, groups whose name starts with "row",
			// and groups made only of such members (see onlyRows) are skipped.
			if (!member.isVisible() || member.getName().startsWith("row") && member instanceof FormGroup || onlyRows(member)) {
				continue;
			}
			if (member instanceof TableField) {
				showTable((TableField) member, indent);
			} else if (member instanceof FormField) {
				_out.println(indent + member.getName() + " = " + value((FormField) member) + flags(member) + options(member));
			} else if (member instanceof FormContainer) {
				_out.println(indent + member.getName() + ":");
				showMembers((FormContainer) member, indent + "  ");
			}
		}
	}

	private void showRows(GridComponent grid) {
		List<FormGroup> marked = grid.getMarkedFormGroups();
		List<FormGroup> rows = grid.getRowGroups();
		for (int n = 0; n < rows.size(); n++) {
			FormGroup row = rows.get(n);
			Object object = row.get(GridComponent.PROP_ATTRIBUTED);
			// "[x]" marks a marked row and "*" the selected one; the 1-based numbers are the
			// positions select accepts.
			StringBuilder line = new StringBuilder("  " + (n + 1) + ": " + (marked.contains(row) ? "[x] " : "[ ] ")
				+ (object == grid.getSelected() ? "* " : "") + label(object));
			for (String column : grid.getColumns()) {
				line.append(' ').append(column).append('=').append(value(row.getField(column)));
			}
			String rowClass = grid.getRowClass(n);
			// The grid's row class, when there is one, is appended in brackets.
			_out.println(line + (rowClass == null ? "" : " [" + rowClass + "]"));
		}
	}

	private void showChart(GanttChart chart) {
		// The image is named after the screen, so each show of the same screen overwrites it.
		File file = new File(_exports, _screen.getName() + ".png");
		try {
			// The result of mkdirs is ignored; a folder that cannot be made shows up as an
			// IOException from the write.
			_exports.mkdirs();
			ImageIO.write(chart.getImage(), "png", file);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		_out.println("  chart: " + file);
		chart.getText().lines().forEach(line -> _out.println("  " + line));
	}

	private void showReport(ChartComponent chart) {
		// Assumes the chart's model is a FilterVO.
		RevisedReport report = ReportFactory.getInstance().getReport(((FilterVO) chart.getModel()).getReportConfiguration());
		List<Object> allSeries = report.getSeries();
		List<Object> categories = report.getCategories();
		for (int series = 0; series < allSeries.size(); series++) {
			for (int category = 0; category < categories.size(); category++) {
				// Prints the count of relevant objects for every series and category pair, with
				// 0-based indices.
				_out.println("  series " + series + " " + label(allSeries.get(series)) + ", category " + category + " "
					+ label(categories.get(category)) + ": " + report.getRelevantObjectsForItemVO(series, category).size());
			}
		}
		// Only a selection that is an AttributedSearchResultSet is printed.
		if (chart.getSelected() instanceof AttributedSearchResultSet) {
			AttributedSearchResultSet selected = (AttributedSearchResultSet) chart.getSelected();
			_out.println("  selected " + label(selected.getResultObjects()) + " columns " + selected.getResultColumns());
		}
	}

	private void showTree(TreeComponent tree, Object node, String indent) {
		// Depth-first from the children of the given node; the node itself is not printed, and
		// each level is indented two more spaces.
		for (Object child : tree.getChildren(node)) {
			_out.println(indent + label(child));
			showTree(tree, child, indent + "  ");
		}
	}

	private static boolean onlyRows(FormMember member) {
		if (!(member instanceof FormGroup)) {
			return false;
		}
		for (Iterator<? extends FormMember> it = ((FormGroup) member).getMembers(); it.hasNext();) {
			if (!it.next().getName().startsWith("row")) {
				return false;
			}
		}
		// Also true for a group with no members, so empty groups are skipped as well.
		return true;
	}

	private void showTable(TableField table, String indent) {
		_out.println(indent + table.getName() + ": table" + flags(table));
		TableModel model = table.getTableModel();
		for (int row = 0; row < model.getRowCount(); row++) {
			StringBuilder line = new StringBuilder(indent + "  " + (row + 1) + ":");
			// With a FormTableModel the cells come from the row group's fields; otherwise the raw
			// cell values are labelled.
			FormContainer group = model instanceof FormTableModel ? ((FormTableModel) model).getRowGroup(row) : null;
			for (String column : model.getColumnNames()) {
				FormMember member = group == null ? null : group.getMember(column);
				Object value = member instanceof FormField ? value((FormField) member) : label(model.getValueAt(row, column));
				line.append(' ').append(column).append('=').append(value);
			}
			_out.println(line);
		}
	}

	private String flags(FormMember member) {
		StringBuilder flags = new StringBuilder();
		if (member.isMandatory()) {
			flags.append(" [mandatory]");
		}
		if (member.isImmutable()) {
			flags.append(" [fixed]");
		}
		if (member instanceof CommandField) {
			CommandField command = (CommandField) member;
			// A command that cannot run shows the i18n key of the reason, not the translated text.
			ExecutableState state = command.getCommand().isExecutable(command.getComponent(), command.getComponent().getModel(), command.getArguments());
			if (!state.isExecutable()) {
				flags.append(" [disabled: ").append(state.getI18NReasonKey()).append(']');
			}
		}
		if (member instanceof FormField && ((FormField) member).hasError()) {
			flags.append(" [error: ").append(((FormField) member).getError()).append(']');
		}
		return flags.toString();
	}

	private String options(FormMember member) {
		// Options are listed only for editable select fields.
		if (!(member instanceof SelectField) || member.isImmutable()) {
			return "";
		}
		SelectField select = (SelectField) member;
		return " options: " + select.getOptions().stream().map(option -> label(select, option)).collect(Collectors.joining("; "));
	}

	private Object option(SelectField select, String text) {
		for (Object option : select.getOptions()) {
			// Matches by 1-based position, option label, toString, or a label or wrapper name
			// ending in "." plus the text, so "x" matches "a.x"; the first option in order wins.
			if (text.equals(String.valueOf(select.getOptions().indexOf(option) + 1)) || text.equals(label(select, option)) || text.equals(String.valueOf(option)) || label(select, option).endsWith("." + text)
				|| (option instanceof Wrapper && (text.equals(((Wrapper) option).getName()) || ((Wrapper) option).getName().endsWith("." + text)))) {
				return option;
			}
		}
		throw new IllegalArgumentException("No option " + text + " in field " + select.getName());
	}

	private String value(FormField field) {
		if (field instanceof CommandField) {
			return "(command)";
		}
		if (field instanceof SelectField) {
			SelectField select = (SelectField) field;
			// Selected options are joined with "; ", the separator set splits on, so a printed
			// value can be typed back.
			return select.getSelection().stream().map(option -> label(select, option)).collect(Collectors.joining("; "));
		}
		if (field instanceof ComplexField) {
			return ((ComplexField) field).format();
		}
		return label(field.getValue());
	}

	private FormField field(String path) {
		FormMember member = member(_screen, path);
		if (!(member instanceof FormField)) {
			throw new IllegalArgumentException("No field " + path + " on " + _screen.getName());
		}
		return (FormField) member;
	}

	private FormMember member(LayoutComponent screen, String path) {
		// Paths are "field", "row/field" on a grid, or "table/row/column" for a cell of a table
		// field.
		String[] parts = path.split("/");
		FormContainer form = ((FormHandler) screen).getFormContext();
		// Only a grid reads two parts as row and field; on other screens the part after "/" is
		// ignored.
		if (parts.length == 2 && screen instanceof GridComponent) {
			GridComponent grid = (GridComponent) screen;
			return grid.getRowGroup(rowObject(grid.getRows(), parts[0])).getField(parts[1]);
		}
		FormMember member = form.getFirstMemberRecursively(parts[0]);
		if (parts.length == 3 && member instanceof TableField) {
			FormTableModel table = (FormTableModel) ((TableField) member).getTableModel();
			member = table.getRowGroup(row(table, parts[1])).getMember(parts[2]);
		}
		return member;
	}

	private int row(TableModel table, String row) {
		for (int n = 0; n < table.getRowCount(); n++) {
			// Matches by 1-based position or row label, then by any cell holding a wrapper whose
			// name or string equals the text; the first matching row wins.
			if (row.equals(String.valueOf(n + 1)) || row.equals(label(table.getRowObject(n)))) {
				return n;
			}
			for (String column : table.getColumnNames()) {
				Object value = table.getValueAt(n, column);
				if (value instanceof Wrapper && (row.equals(((Wrapper) value).getName()) || row.equals(value.toString()))) {
					return n;
				}
			}
		}
		throw new IllegalArgumentException("No row " + row);
	}

	/**
	 * The object named Type#id or Type:Name; Type is a type or table name.
	 */
	private Object resolve(String name) {
		// A name without "#" or ":" is a type name and returns the type itself.
		if (!name.contains("#") && !name.contains(":")) {
			return MetaElementFactory.getInstance().getGlobalMetaElement(name);
		}
		boolean byId = name.contains("#");
		String[] parts = name.split(byId ? "#" : ":", 2);
		TLClass type = MetaElementFactory.getInstance().getGlobalMetaElement(parts[0]);
		// When no type has this name, the name is used as the table name.
		String table = type == null ? parts[0] : type.getTable();
		for (Wrapper object : WrapperFactory.getWrappersByType(table, KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase())) {
			// With "#" it compares the handle's object name, otherwise the wrapper name; this is a
			// linear scan that returns the first match.
			if (byId ? object.tHandle().getObjectName().toString().equals(parts[1]) : parts[1].equals(object.getName())) {
				return object;
			}
		}
		throw new IllegalArgumentException("No object " + name);
	}

	/** The object with its values; with old values, only the changed ones that differ from them. */
	private static String describe(Wrapper object, Map<String, Object> old) {
		StringBuilder result = new StringBuilder(label(object) + ":");
		for (TLStructuredTypePart attribute : object.tType().getAllParts()) {
			Object value = object.getValue(attribute.getName());
			// With old values, an attribute is printed only if it is among the old values and its
			// old value differs from the handle's current value. Without old values, every
			// non-null, non-empty value is printed.
			if (old != null ? old.containsKey(attribute.getName())
				&& !Objects.equals(old.get(attribute.getName()), object.tHandle().getAttributeValue(attribute.getName()))
				: value != null && !(value instanceof Collection && ((Collection<?>) value).isEmpty())) {
				result.append(' ').append(attribute.getName()).append('=').append(label(value));
			}
		}
		return result.toString();
	}

	private static String label(SelectField select, Object option) {
		LabelProvider labels = select.getOptionLabelProvider();
		// Falls back to the general label when the field has no option label provider.
		return labels == null ? label(option) : labels.getLabel(option);
	}

	/**
	 * The label of a value: an object by name and Type#id, a date as yyyy-MM-dd HH:mm.
	 */
	public static String label(Object value) {
		if (value == null) {
			// Null prints as "-", which also makes an empty field readable in the output.
			return "-";
		}
		if (value instanceof TLObject) {
			String name = MetaResourceProvider.INSTANCE.getLabel(value);
			// An object without a label prints as just its toString in parentheses.
			return (name == null || name.isEmpty() ? "" : name + " ") + "(" + value + ")";
		}
		if (value instanceof Date) {
			// Formats in the default time zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) value);
		}
		if (value instanceof Collection) {
			return "[" + ((Collection<?>) value).stream().map(CommitteeShell::label).collect(Collectors.joining("; ")) + "]";
		}
		String text = String.valueOf(value);
		// The default Object toString is replaced by the simple class name, so "Foo@1a2b" prints
		// as "Foo".
		return text.startsWith(value.getClass().getName() + "@") ? value.getClass().getSimpleName() : text;
	}

}
