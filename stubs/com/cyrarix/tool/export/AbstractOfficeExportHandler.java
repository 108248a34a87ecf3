/*
 * Stand-in for the platform: an office export command. The module computes the values of the
 * document in a value holder; the stand-in writes them, not a document: each token with its value,
 * tables row by row, added slides in order, to a text file named after the download name in the
 * export folder that the host names.
 */
package com.cyrarix.tool.export;

import com.cyrarix.base.office.ppt.SlideReplacement;
import com.cyrarix.base.office.word.CopyReplacerConfig;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.progress.DefaultProgressInfo;
import com.cyrarix.layout.provider.MetaLabelProvider;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.office.word.tokenReplacer.TableReplacerConfig;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.util.error.TopLogicException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public abstract class AbstractOfficeExportHandler extends AbstractCommandHandler {

	/** The values of a document or a slide, its template and its download name. */
	public static class OfficeExportValueHolder {

		public final String templateName;

		public final String downloadName;

		public final Map<String, Object> exportData;

		/** The file written, null until the export is done. */
		public File myFile;

		public OfficeExportValueHolder(String templateName, String downloadName, Map<String, Object> exportData) {
			this(templateName, downloadName, exportData, false);
		}

		public OfficeExportValueHolder(String templateName, String downloadName, Map<String, Object> exportData,
				boolean inPlace) {
			this.templateName = templateName;
			this.downloadName = downloadName;
			this.exportData = exportData;
		}
	}

	private static File _folder = new File("exports");

	/** Names the folder the exports are written to. */
	public static void setExportFolder(File folder) {
		_folder = folder;
	}

	public AbstractOfficeExportHandler(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	public HandlerResult handleCommand(DisplayContext context, LayoutComponent component, Object model,
			Map<String, Object> someArguments) {
		Object download;
		try {
			download = prepareDownload(component, new DefaultProgressInfo(), someArguments);
		} catch (Exception ex) {
			throw new TopLogicException(AbstractOfficeExportHandler.class, "export.failed", ex);
		}
		HandlerResult result = new HandlerResult();
		if (download instanceof OfficeExportValueHolder) {
			result.addMessage("exported " + ((OfficeExportValueHolder) download).myFile);
		}
		return result;
	}

	/** Computes the values through the component and writes them. */
	protected Object prepareDownload(LayoutComponent component, DefaultProgressInfo progressInfo, Map<String, Object> arguments)
			throws Exception {
		OfficeExportValueHolder values = ((ExportAware) component).getExportValues(progressInfo, arguments);
		if (!checkExportData(values)) {
			throw new IOException("EXPORT_DATA not valid");
		}
		doExport(values);
		return values;
	}

	protected boolean checkExportData(OfficeExportValueHolder values) {
		return values != null && values.exportData != null && values.downloadName != null;
	}

	protected void doExport(OfficeExportValueHolder values) throws IOException {
		_folder.mkdirs();
		File file = new File(_folder, values.downloadName + ".txt");
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
			out.println("template: " + values.templateName);
			write(out, values.exportData, "");
		}
		values.myFile = file;
	}

	private static void write(PrintWriter out, Map<String, Object> values, String indent) {
		for (Map.Entry<String, Object> entry : new TreeMap<>(values).entrySet()) {
			Object value = entry.getValue();
			if (value instanceof TableReplacerConfig) {
				value = ((TableReplacerConfig) value).getRows();
			}
			if (value instanceof SlideReplacement) {
				SlideReplacement slides = (SlideReplacement) value;
				out.println(indent + entry.getKey() + ": slides of " + slides.getTemplate());
				int n = 1;
				for (OfficeExportValueHolder slide : slides.getSlides()) {
					out.println(indent + "  slide " + n++ + (slide.templateName == null ? "" : " of " + slide.templateName));
					write(out, slide.exportData, indent + "    ");
				}
			} else if (value instanceof Object[]) {
				out.println(indent + entry.getKey() + ": table");
				for (Object row : (Object[]) value) {
					out.println(indent + "  | " + (row instanceof Object[] ? Arrays.stream((Object[]) row).map(MetaLabelProvider.INSTANCE::getLabel)
						.collect(Collectors.joining(" | ")) : MetaLabelProvider.INSTANCE.getLabel(row)));
				}
			} else if (value instanceof CopyReplacerConfig) {
				CopyReplacerConfig copy = (CopyReplacerConfig) value;
				out.println(indent + entry.getKey() + ": " + copy.getCopies() + " copies renaming " + new TreeMap<>(copy.getReplacements()));
			} else {
				out.println(indent + entry.getKey() + ": " + MetaLabelProvider.INSTANCE.getLabel(value));
			}
		}
	}
}
